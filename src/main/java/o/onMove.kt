package o

import java.util.Collections

/** Holds the empty qualifier-annotation set that Moshi adapter lookups take (Moshi's Util.NO_ANNOTATIONS). */
object onMove {
    @JvmField
    val ReaderException: Set<Annotation> = Collections.emptySet()
}
