package com.sylatix.palm_recognition_sdk

/**
 * The user dismissed the on-screen palm guidance.
 */
object GuidanceDismissedInteraction : PalmCaptureBase()
