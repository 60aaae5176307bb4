package o

import android.app.Service
import android.content.Intent
import android.os.IBinder
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ServiceLifecycleDispatcher

/**
 * A [Service] that implements [LifecycleOwner].
 *
 * This class reports [Lifecycle.Event.ON_CREATE] when [onCreate] is called,
 * [ON_START][Lifecycle.Event.ON_START] when either [onStart] or [onBind] is called, and
 * [ON_STOP][Lifecycle.Event.ON_STOP] followed by [ON_DESTROY][Lifecycle.Event.ON_DESTROY] when [onDestroy] is called.
 */
open class LifecycleService : Service(), LifecycleOwner {
    private val dispatcher = ServiceLifecycleDispatcher(this)
    override val lifecycle: Lifecycle
        get() = dispatcher.lifecycle

    override fun onCreate() {
        dispatcher.onServicePreSuperOnCreate()
        super.onCreate()
    }

    /**
     * Binding posts ON_START but returns no binder; subclasses return their own.
     */
    override fun onBind(intent: Intent): IBinder? {
        dispatcher.onServicePreSuperOnBind()
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun onStart(intent: Intent?, startId: Int) {
        dispatcher.onServicePreSuperOnStart()
        super.onStart(intent, startId)
    }

    /**
     * The default Service.onStartCommand calls onStart, so the ON_START event is posted on this
     * path too.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onDestroy() {
        // ON_STOP must come before ON_DESTROY and both before super.onDestroy(), so observers see
        // the full teardown order while the service is still intact.
        dispatcher.onServicePreSuperOnDestroy()
        super.onDestroy()
    }
}
