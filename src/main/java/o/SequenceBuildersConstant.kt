/*
 * Adapts a no-argument function into a one-argument function that ignores its input and returns
 * the result of nextFunction().
 */
package o

import kotlin.jvm.internal.Lambda

class SequenceBuildersConstant(private val nextFunction: () -> Any?) : Lambda<Any?>(1), (Any) -> Any? {
   override fun invoke(it: Any): Any? {
      return nextFunction()
   }
}
