package com.sylatix.palm_recognition_sdk

/**
 * The palm library finished capturing (its capture-finished message).
 */
object PalmScanEvent : UiEvent()
