/*
 * Maps a log message to another string through processLogs.
 */
package o

interface LogObfuscator {

    fun processLogs(message: String): String
}
