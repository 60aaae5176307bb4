package com.sylatix.palm_recognition_sdk

/**
 * The palm library started its liveness check: the screen stops taking distance hints and the
 * scan fragment calls the camera controller's releaseCamera step (the flash capture).
 */
object PalmRestartEvent : PalmEvent()
