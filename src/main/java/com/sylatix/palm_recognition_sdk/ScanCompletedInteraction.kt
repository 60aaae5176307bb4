package com.sylatix.palm_recognition_sdk

/**
 * The user asked for the palm photo instructions: they open and results are ignored meanwhile.
 */
object ScanCompletedInteraction : PalmCaptureBase()
