package workspace

/**
 * Limits of the kernel's log files in the workspace.
 */
interface LogConfig {
    /** How many log files the logs directory keeps; the oldest beyond it is deleted. */
    fun maxLogFiles(): Int = 10
}
