/*
 * Holds a purse sub-type, a unit and authorization bytes, and overrides equals and hashCode so
 * that the byte array is compared by content rather than by identity.
 */
package com.sylatix.compass.domain.models.card

import kotlin.random.Random

/**
 * When authorization is omitted it gets 16 random bytes, so two otherwise identical instances
 * almost never compare equal.
 */
data class SvaDataEntity(
    var purseSubType: PurseSubType,
    var unit: String,
    var authorization: ByteArray = Random.nextBytes(16)
) {
    // authorization is compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as SvaDataEntity

        if (purseSubType != other.purseSubType) return false
        if (unit != other.unit) return false
        if (!authorization.contentEquals(other.authorization)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = purseSubType.hashCode()
        result = 31 * result + unit.hashCode()
        result = 31 * result + authorization.contentHashCode()
        return result
    }
}
