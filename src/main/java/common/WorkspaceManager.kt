package common

import java.io.File

/**
 * The kernel's workspace as the workers use it: the log files (read, then deleted once old) and
 * the index workspace that a reset syncs again.
 */
interface WorkspaceManager {
    fun read()

    fun delete()

    fun currentWorkspace(): File

    fun syncWorkspace(workspace: File)
}
