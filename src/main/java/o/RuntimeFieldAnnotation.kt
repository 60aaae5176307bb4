/*
 * Marks fields and is kept at runtime, so reflection can read it.
 */
package o

import kotlin.annotation.AnnotationRetention.RUNTIME
import kotlin.annotation.AnnotationTarget.FIELD

@Retention(RUNTIME)
@Target(FIELD, )
annotation class RuntimeFieldAnnotation
