/*
 * Runs one sequenced load step and finds the Application behind a Context. run() stamps the shared
 * state with the next sequence value, loads, then wraps the state and that number into a task
 * connected to the listener. getApplication starts from the application context and unwraps
 * ContextWrapper layers until it reaches an Application, keeping attribution tags on API 30 and
 * later.
 */
package o

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.os.Build
import androidx.annotation.RequiresApi

class ApplicationResolver() : Runnable {
    lateinit var state: TaskState
    lateinit var listener: TaskAdapter.Listener

    /**
     * The no-argument constructor leaves both fields unset, so they must be assigned before run()
     * or reading them throws.
     */
    constructor(state: TaskState, listener: TaskAdapter.Listener) : this() {
        this.state = state
        this.listener = listener
    }

    override fun run() {
        state.write = state.sequence.getAndIncrement()

        state.loader.load()

        // Read back after load(), so the task gets whatever value state.write holds once loading
        // finishes.
        val sequenceNumber = state.write
        TaskLinks.connect(TaskAdapter.adapt(SequencedTask(state, sequenceNumber)), listener)
    }

    companion object {
        @JvmStatic
        fun getApplication(context: Context): Application? {
            var appContext = context.applicationContext
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                appContext = Api30Impl.attributionTag(context)?.let { tag ->
                    Api30Impl.createAttributionContext(appContext, tag)
                } ?: appContext
            }

            // Each pass unwraps one layer through baseContext; reaching a context that is not a
            // wrapper ends the search with null.
            while (appContext is ContextWrapper) {
                if (appContext is Application) {
                    return appContext
                }
                val wrapper: ContextWrapper = appContext
                appContext = wrapper.baseContext
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    appContext = Api30Impl.attributionTag(wrapper)?.let { tag ->
                        Api30Impl.createAttributionContext(appContext, tag)
                    } ?: appContext
                }
            }

            return null
        }
    }

    @RequiresApi(30)
    object Api30Impl {
        @JvmStatic
        fun createAttributionContext(context: Context, attributionTag: String): Context {
            return context.createAttributionContext(attributionTag)
        }

        @JvmStatic
        fun attributionTag(context: Context): String? {
            return context.attributionTag
        }
    }
}
