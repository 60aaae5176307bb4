package core

import java.nio.charset.Charset

/**
 * Constants of the remote log channel: request bodies are encoded in UTF-8.
 */
object Constants {
    val charset: Charset = Charsets.UTF_8
}
