package com.sylatix.compass.kernel.core.util

/**
 * Model for reading the app data chunks from the card
 */
data class ReadAppDataChunks(val programGuid: String ?= null,
                             val indexes: Indexes,
                             var isShared: Boolean = false)
