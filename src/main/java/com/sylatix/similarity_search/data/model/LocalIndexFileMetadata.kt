/*
 * Wraps one directory path used for local index files.
 */
package com.sylatix.similarity_search.data.model

data class LocalIndexFileMetadata(
    val directoryPath: String
)
