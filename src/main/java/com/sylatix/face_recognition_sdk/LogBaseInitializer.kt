package com.sylatix.face_recognition_sdk

/**
 * The base of the score logarithms (ScoreMathKt.logit): e, so logit gives natural log-odds.
 */
internal object LogBaseInitializer : () -> Float {
    override fun invoke(): Float = Math.E.toFloat()
}
