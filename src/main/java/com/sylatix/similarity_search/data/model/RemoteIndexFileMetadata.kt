/*
 * Records a remote index file's path, its part number and group ID.
 */
package com.sylatix.similarity_search.data.model

data class RemoteIndexFileMetadata(
    val filePath: String,
    val partNumber: Int,
    val groupID: String
)
