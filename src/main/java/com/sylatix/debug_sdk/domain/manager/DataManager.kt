/*
 * Declares the debug data store that a capture flow writes to: a session is opened with subject
 * metadata and an error callback, filled with camera specs, face and palm scan data, images,
 * tokens and custom strings, then saved, with clean() and deleteScanDebugData() for removal.
 */
package com.sylatix.debug_sdk.domain.manager

import com.sylatix.debug_sdk.data.model.CameraSpecs
import com.sylatix.debug_sdk.data.model.ImageData
import com.sylatix.debug_sdk.data.model.SubjectMetadata
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData
import com.sylatix.debug_sdk.data.model.palm.PalmScanDebugData

interface DataManager {
    fun startSession(subjectMetadata: SubjectMetadata, onSessionFail: (Throwable) -> Unit)
    fun saveSession()

    fun addCameraSpecs(cameraSpecs: CameraSpecs)
    fun saveCustomDebugData(data: String, type: String)
    fun addFaceScanDebugData(faceScanDebugData: FaceScanDebugData)
    fun addPalmScanDebugData(palmScanDebugData: PalmScanDebugData)
    fun saveImage(imageData: ImageData, filesInfo: List<Pair<String, String>>)
    fun addIT2Token(modality: String, it2Token: ByteArray)
    fun deleteScanDebugData(): Boolean

    fun clean()
}
