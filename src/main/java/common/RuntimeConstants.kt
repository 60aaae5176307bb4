@file:JvmName("RuntimeConstants")

package common

import kotlin.Metadata

/**
 * Java class of the kotlin.Metadata annotation, computed once when this file initializes.
 */
val metadataClass: Class<*> = Metadata::class.java

/** Shared lock object; the same instance is returned on every access. */
val lock: Any = Any()
