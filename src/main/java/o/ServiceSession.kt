package o

/**
 * A kernel service's session with its reliant app, as the user sees it: while it runs, the kernel's
 * service-status notification ("connected") shows; stopping it takes the notification away.
 */
class ServiceSession(private val notifier: KernelNotifier) {
    fun start() = notifier.showKernelServiceStatus()

    fun stop() = notifier.cancelKernelServiceStatus()
}
