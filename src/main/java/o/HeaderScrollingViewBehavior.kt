package o

import java.nio.charset.Charset

/** The character set (UTF-8) that text is turned into bytes with, under the names callers use. */
object HeaderScrollingViewBehavior {
    @JvmField
    val valueOf: Charset = Charsets.UTF_8

    @JvmField
    val CHARSET: Charset = Charsets.UTF_8

    @JvmField
    val charset: Charset = Charsets.UTF_8
}
