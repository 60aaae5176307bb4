package common

import java.util.Collections

/** Holds the empty qualifier-annotation set that Moshi adapter lookups take (Moshi's Util.NO_ANNOTATIONS). */
object JsonUtil {
    @JvmField
    val NO_ANNOTATIONS: Set<Annotation> = Collections.emptySet()
}
