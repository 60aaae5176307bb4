/*
 * Runs each submitted task on the Choreographer by posting it, wrapped in a RunnableFrameCallback.
 */
package o

import android.view.Choreographer
import java.util.concurrent.Executor

class FrameCallbackExecutor(val choreographer: Choreographer) : Executor {

    override fun execute(runnable: Runnable) {
        this.choreographer.postFrameCallback(RunnableFrameCallback(runnable))
    }
}
