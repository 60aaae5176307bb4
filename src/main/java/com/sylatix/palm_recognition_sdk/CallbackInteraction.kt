package com.sylatix.palm_recognition_sdk

/**
 * An interaction from the camera preview area of the scan screen; InteractionHandler takes no
 * action on it.
 */
object CallbackInteraction : PalmCaptureBase()
