package com.sylatix.palm_recognition_sdk

/**
 * A polled palm message that gives no event for the scan screen.
 */
object UiEventNone : UiEvent()
