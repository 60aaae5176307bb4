/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so a subclass
 * overrides only the lifecycle events it needs.
 */
package o

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * The class is open and its methods are not final, so a subclass can override any of the seven
 * callbacks and leave the rest empty.
 */
public open class ActivityLifecycleCallbacksAdapter() : Application.ActivityLifecycleCallbacks

{
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No-op
    }

    override fun onActivityStarted(activity: Activity) {
        // No-op
    }

    override fun onActivityResumed(activity: Activity) {
        // No-op
    }

    override fun onActivityPaused(activity: Activity) {
        // No-op
    }

    override fun onActivityStopped(activity: Activity) {
        // No-op
    }

    // Nothing is written to outState here, so this callback adds no entries to the saved instance
    // state.
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No-op
    }

    override fun onActivityDestroyed(activity: Activity) {
        // No-op
    }
}
