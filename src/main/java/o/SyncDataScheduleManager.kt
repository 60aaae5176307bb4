package o

/** The kernel's job scheduler, under the name the worker initializer uses. */
typealias SyncDataScheduleManager = ContextHandler
