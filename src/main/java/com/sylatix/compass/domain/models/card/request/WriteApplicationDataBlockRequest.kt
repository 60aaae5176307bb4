/*
 * Holds the fields of an application data block write; properties are var, so they stay mutable,
 * and only rID and isShared have defaults.
 */
package com.sylatix.compass.domain.models.card.request

data class WriteApplicationDataBlockRequest(
    var programGuid: String,
    var rID: String? = null,
    var reliantAppGuid: String,
    var appDataBlock: String,
    var isShared: Boolean = false,
)
