package o

/** The kernel service's name for the kernel's binder routes (RouteManager). */
typealias KernelDelegate = router.RouteManager
