/*
 * Holds a single file path; data class equality compares that path.
 */
package com.sylatix.face_recognition_sdk.data.models

data class FaceModelFileMetadata(
    val filePath: String
)
