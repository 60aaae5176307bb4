/*
 * Wraps a Producer as a zero-argument lambda that forwards each call.
 */
package o

import kotlin.jvm.internal.Lambda

class DelegatingProducer(private val block: Producer<*>) : Lambda<Any?>(0), Producer<Any?> {

    override fun invoke(): Any? {
        return block.invoke()
    }
}
