/*
 * Holds a checksum string; only Md5 takes one from its caller.
 */
package core

sealed class ChecksumScope private constructor(val checksum: String) {
    class Empty : ChecksumScope("")

    class Md5(md5Checksum: String) : ChecksumScope(md5Checksum)
}
