package router

import o.ContextHandler as DataScheduler

/** What the kernel's binder routes take from the kernel's dependency container: its work scheduler. */
interface DependencyInjector {
    val workScheduler: DataScheduler
}
