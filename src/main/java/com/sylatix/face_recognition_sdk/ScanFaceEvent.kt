package com.sylatix.face_recognition_sdk

/** What the face scan screen reports to its host while it runs. */
sealed class ScanFaceEvent

/** The camera preview has started. */
data object CameraStartedEvent : ScanFaceEvent()

/** The screen is laid out and ready to scan. */
data object ReadyEvent : ScanFaceEvent()
