/*
 * As a data class, its equality compares the indexes array by reference, not by contents.
 */
package com.sylatix.compass.domain.models.card.request

data class ReadAppDataRequest(
    val indexes: IntArray, val programGuid: String, val rID: String? = null, val reliantAppGuid: String
) {}
