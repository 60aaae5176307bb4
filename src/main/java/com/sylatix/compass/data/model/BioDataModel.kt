/*
 * Holds captured face and palm data with an identifier, and renders them as a multi-line text
 * summary.
 */
package com.sylatix.compass.data.model

import o.PalmData
import o.FaceModel

data class BioDataModel (
    var faceModel: FaceModel?,
    var leftPalm: PalmData?,
    var rightPalm: PalmData?,
    var guid: String?,
    var bioTokenVaultId: String? = null
) {
    fun getString(): String{
        // A missing face model or palm falls back to an empty array, so contentToString prints
        // "[]" rather than "null".
        val faceModelData = faceModel?.hash
            ?: byteArrayOf()
        val leftPalmData = leftPalm?.hash
            ?: byteArrayOf()
        val rightPalmData = rightPalm?.hash
            ?: byteArrayOf()
        val guidData = guid

        return ("BioCaptured: \n" +
                "Face: ${faceModelData.contentToString()} \n" +
                "Left Palm: ${leftPalmData.contentToString()}\n" +
                "Right Palm: ${rightPalmData.contentToString()}\n" +
                "Private Guid: $guidData"
                )
    }
}
