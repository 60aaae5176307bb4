/*
 * Lists three operation kinds, each built with its own integer code.
 */
package com.sylatix.compass.domain.models.card.oneapi

enum class SVAOperationTypeEntity(value: Int) {
    INCREASE(2),
    DECREASE(1),
    UPDATE(3)
}
