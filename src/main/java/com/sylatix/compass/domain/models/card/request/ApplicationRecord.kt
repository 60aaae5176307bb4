/*
 * Pairs a numbered string chunk with a shared flag that is false unless given.
 */
package com.sylatix.compass.domain.models.card.request

data class ApplicationRecord(
    val index: Int,
    val chunk: String,
    val isShared: Boolean = false
)
