package com.sylatix.palm_recognition_sdk

import o.convertFocusDirectionToLayoutDirection
import o.recycleChildren
import o.HWType
import o.ReaderException
import o.RemoteActionCompatParcelizer
import o.ResultReceiver
import o.valueOf
import o.values

/** Constrains the reference to the parent's anchors, with 0.85 for top and bottom. */
object ConstrainToCenter085 : (recycleChildren) -> Unit {
    /**
     * These are the same steps as ConstrainToCenter048. Only the 0.85 passed to the final call
     * differs, so edit both together.
     */
    override fun invoke(c: recycleChildren) {
        convertFocusDirectionToLayoutDirection.ReaderException.valueOf(c.ResultReceiver, c.RemoteActionCompatParcelizer.values, null)
        convertFocusDirectionToLayoutDirection.ReaderException.valueOf(c.values, c.RemoteActionCompatParcelizer.valueOf, null)
        c.ReaderException(
            c.RemoteActionCompatParcelizer.HWType,
            c.RemoteActionCompatParcelizer.RemoteActionCompatParcelizer,
            0.85f,
        )
    }
}
