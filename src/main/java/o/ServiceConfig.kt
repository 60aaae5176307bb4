package o

import androidx.work.Configuration
import androidx.work.WorkerFactory

/**
 * WorkManager's configuration as the kernel builds it: the worker factory (the root of the
 * factory tree) that creates the kernel's workers with the dependencies they take. An
 * Application that is a [Provider] is asked for it when WorkManager starts on demand.
 */
class ServiceConfig(builder: Builder) {
    val configuration: Configuration =
        Configuration.Builder()
            .apply { builder.root?.let { setWorkerFactory(it) } }
            .build()

    class Builder {
        var root: WorkerFactory? = null
    }

    interface Provider : Configuration.Provider {
        fun config(): ServiceConfig

        override val workManagerConfiguration: Configuration
            get() = config().configuration
    }
}
