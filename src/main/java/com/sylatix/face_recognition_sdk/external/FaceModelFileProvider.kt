package com.sylatix.face_recognition_sdk.external

import com.sylatix.face_recognition_sdk.data.models.FaceModelFileMetadata
import java.io.IOException

/**
 * FaceModelFileProvider objects allow the calling library to
 * manage their own face model files. This interface supplies the
 * [FaceModelFileMetadata] of both the [FaceModelFileType.PassiveFaceModelFile]
 * and the [FaceModelFileType.EncoderFaceModelFile].
 */
public interface FaceModelFileProvider {
    /**
     * Gets this provider's [FaceModelFileMetadata] for the given file type.
     *
     * @param faceModelFileType the [FaceModelFileType], either
     * [FaceModelFileType.PassiveFaceModelFile] or [FaceModelFileType.EncoderFaceModelFile].
     *
     * @return the [FaceModelFileMetadata] of the requested file.
     */
    @Throws(IOException::class)
    public fun getFaceModelFileMetadata(
        faceModelFileType: FaceModelFileType
    ): FaceModelFileMetadata
}
