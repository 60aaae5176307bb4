package o

import android.view.Choreographer

/** A frame callback that runs its runnable on the frame. */
class RunnableFrameCallback(private val runnable: Runnable) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        runnable.run()
    }
}
