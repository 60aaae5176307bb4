/*
 * Wraps a factory function as an arity-zero Kotlin Lambda, calling it on each invoke.
 */
package o

import kotlin.jvm.internal.Lambda

class FactoryLambda<out T : Any>(private val factory: () -> T) : Lambda<T>(0), () -> T {
    override fun invoke(): T = factory()
}
