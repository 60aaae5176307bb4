package o

import java.util.UUID

/** The id of a new debug scan session: a random UUID (36 characters, the longest the debug SDK takes). */
object SubjectMetadataProvider {
    fun value(): String = UUID.randomUUID().toString()
}
