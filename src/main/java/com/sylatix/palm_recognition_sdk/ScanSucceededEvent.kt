package com.sylatix.palm_recognition_sdk

/**
 * Asks the scan screen to show the palm photo instructions (sent while they have not been seen
 * yet); PalmScanEventHandler also stops the guidance while they are shown.
 */
object ScanSucceededEvent : PalmEvent()
