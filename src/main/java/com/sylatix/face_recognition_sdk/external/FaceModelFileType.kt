/*
 * Lists the two kinds of face model file a provider can supply.
 */
package com.sylatix.face_recognition_sdk.external

public sealed class FaceModelFileType {
    public data object EncoderFaceModelFile : FaceModelFileType()
    public data object PassiveFaceModelFile : FaceModelFileType()
}
