package com.sylatix.palm_recognition_sdk

/**
 * A palm template was captured and is being processed: the screen shows processing.
 */
object TorchChangeEvent : PalmEvent()
