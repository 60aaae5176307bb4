/*
 * Passes each sink call on to a wrapped ByteSink, so subclasses can override only the calls they
 * need to intercept. timeout() is final and always comes from the delegate. The companion also
 * lists writable mount points: it runs the mount command, splits the output into lines, and keeps
 * the path tokens from lines that match a vold filesystem pattern.
 */
package o

import okio.Timeout
import okio.Buffer
import java.util.HashSet
import java.util.Locale

abstract class ForwardingByteSink : ByteSink {
    private lateinit var delegate: ByteSink

    companion object {
        /** Returns the paths of writable vold-managed volumes reported by `mount`, skipping asec mounts. */
        @JvmStatic
        fun mountPoints(): HashSet<String> {
            val mountPoints = HashSet<String>()
            var mounts = ""

            // Any failure while starting or reading the process is printed, not thrown, and the
            // lines read so far are still parsed. The result may then be empty.
            try {
                val builder: ProcessBuilder = ProcessBuilder().command("mount").redirectErrorStream(true)
                val process = builder.start()
                process.waitFor()
                val input = process.inputStream
                val buffer = ByteArray(1024)
                while (true) {
                    val count = input.read(buffer)
                    if (count == -1) break
                    mounts = mounts + String(buffer, 0, count)
                }

                input.close()
            } catch (e: Exception){
                e.printStackTrace()
            }

            // A line is kept only if it lacks asec in any letter case and matches the regex, which
            // needs vold, then a listed filesystem, then rw, in that order. For example, a line
            // with vold, vfat and later rw passes.
            for (line in mounts.split("\n")) {
                if (!line.lowercase(Locale.US).contains("asec")) {
                    val pattern =
                        Regex("(?i).*vold.*(sdfat|vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*")
                    if (line.matches(pattern)) {
                        val parts = line.split(" ")
                        for (track in parts) {
                            // Tokens are split on single spaces. Only tokens that start with a
                            // slash and do not contain vold are added, and the HashSet drops
                            // duplicates.
                            if (track.startsWith("/") && !track.lowercase(Locale.US).contains("vold")) {
                                mountPoints.add(track)
                            }
                        }
                    }
                }
            }

            return mountPoints
        }
    }

    constructor()

    constructor(delegate: ByteSink) {
        this.delegate = delegate
    }

    override fun write(source: Buffer, byteCount: Long) {
        delegate.write(source, byteCount)
    }

    override fun flush() {
        delegate.flush()
    }

    /**
     * Being final, this cannot be overridden, so the timeout always comes from the delegate.
     */
    final override fun timeout(): Timeout {
        return delegate.timeout()
    }

    override fun close() {
        delegate.close()
    }

    /**
     * For example, a subclass named Foo prints as Foo followed by the delegate's toString in
     * parentheses.
     */
    override fun toString(): String {
        return javaClass.simpleName + '(' + delegate.toString() + ')'
    }
}
