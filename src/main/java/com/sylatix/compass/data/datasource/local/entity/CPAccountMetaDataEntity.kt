/*
 * Plain data holder linking an accountIdentifier to a programGUID and rId.
 */
package com.sylatix.compass.data.datasource.local.entity

/**
 * All fields are read-only, and id defaults to 0L when omitted.
 */
data class CPAccountMetaDataEntity(
    val id: Long = 0L,
    val accountIdentifier: String,
    val programGUID: String,
    val rId: String
)
