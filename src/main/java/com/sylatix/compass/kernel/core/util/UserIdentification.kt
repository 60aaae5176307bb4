package com.sylatix.compass.kernel.core.util

/**
 * Class that holds the data needed to identify a user.
 *
 * @param jwt The JWT of the identification request
 * @param reliantAppGuid The GUID of the reliant application
 * @param cacheHashesIfIdentified Whether hashes are cached once the user is identified
 */
internal data class UserIdentification(
    val jwt: String,
    val reliantAppGuid: String,
    val cacheHashesIfIdentified: Boolean
)
