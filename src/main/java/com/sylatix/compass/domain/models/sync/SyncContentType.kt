/*
 * Names the four content kinds a sync can deal with.
 */
package com.sylatix.compass.domain.models.sync

enum class SyncContentType {
    MAPPING_FILE,
    REMOTE_INDEX,
    USER_PROFILE,
    FORM_FACTOR_BLACKLIST
}
