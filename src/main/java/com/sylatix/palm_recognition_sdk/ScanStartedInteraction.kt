package com.sylatix.palm_recognition_sdk

/**
 * The user pressed close on the scan screen: the cancel dialog opens and results are ignored meanwhile.
 */
object ScanStartedInteraction : PalmCaptureBase()
