/*
 * Runs a two-step teardown in order: SAM termination, gated on the repository's provisioned check,
 * then clearing of workspace data, with both steps suspending.
 */
package o

import workspace.WorkspaceManager

/**
 * Deactivates the kernel:
 * - terminates SAM if the device is already provisioned
 * - clears application data
 */
class KernelDeactivatorImpl(
    private val samRepository: SamRepository,
    private val workspaceManager: WorkspaceManager
) : KernelDeactivator {

    override suspend fun deactivate() {
        // This runs before clearData, so an exception from isProvisioned or terminate propagates
        // out and leaves the application data uncleared.
        terminateSamIfProvisioned()
        AppLog.debug(TAG, "cleaning up app data")
        workspaceManager.clearData()
        AppLog.debug(TAG, "Application data is cleaned")
    }

    private suspend fun terminateSamIfProvisioned() {
        if (samRepository.isProvisioned()) {
            AppLog.info(TAG, "Device is already provisioned, terminating SAM")
            samRepository.terminate()
        }
    }

    companion object {
        private const val TAG = "KernelDeactivatorImpl"
    }
}
