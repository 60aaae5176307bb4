package com.sylatix.palm_recognition_sdk

import androidx.constraintlayout.compose.ConstrainScope

/** Constrains the reference to the parent's anchors, with 0.85 for top and bottom. */
object ConstrainToCenter085 : (ConstrainScope) -> Unit {
    /**
     * These are the same steps as ConstrainToCenter048. Only the 0.85 passed to the final call
     * differs, so edit both together.
     */
    override fun invoke(c: ConstrainScope) {
        c.start.linkTo(c.parent.start)
        c.end.linkTo(c.parent.end)
        c.linkTo(
            c.parent.top,
            c.parent.bottom,
            bias = 0.85f,
        )
    }
}
