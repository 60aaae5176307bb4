/*
 * Runnable that calls ModalityUtils.prepare, notifies the session holder's callback, then releases
 * and clears any pending task.
 */
package o

class SurfaceProviderReleaseRunnable(val enabled: SessionHolder) : Runnable {
    override fun run() {
        ModalityUtils.prepare()

        enabled.callback.notifyRun()
        enabled.pendingTask?.apply {
            release()
            // Clearing the field means a second run skips the release.
            enabled.pendingTask = null
        }
    }
}
