package o

/** The kernel service's name for the binder's synchronous calls. */
typealias KernelExecutor = router.UseCaseFactory
