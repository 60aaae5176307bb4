/*
 * Routes a motion event to the embedded view and returns the view's result: touch actions go to
 * touch dispatch, and every other action goes to generic-motion dispatch.
 */
package core

import android.view.MotionEvent
import android.view.MotionEvent.ACTION_CANCEL
import android.view.MotionEvent.ACTION_DOWN
import android.view.MotionEvent.ACTION_MOVE
import android.view.MotionEvent.ACTION_OUTSIDE
import android.view.MotionEvent.ACTION_POINTER_DOWN
import android.view.MotionEvent.ACTION_POINTER_UP
import android.view.MotionEvent.ACTION_UP

class GestureDispatcher(
    private val view: EmbeddedView
) : (MotionEvent) -> Boolean {

    override fun invoke(x: MotionEvent): Boolean = when (x.actionMasked) {
        // The pointer down and up actions are included because actionMasked strips the pointer
        // index, so multi-touch events also take the touch path.
        ACTION_DOWN, ACTION_UP, ACTION_MOVE, ACTION_CANCEL, ACTION_OUTSIDE, ACTION_POINTER_DOWN,
        ACTION_POINTER_UP -> view.dispatchTouchEvent(x)

        else -> view.dispatchGenericMotionEvent(x)
    }
}
