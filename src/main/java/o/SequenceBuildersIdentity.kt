/*
 * A one-argument lambda object that returns its argument unchanged, used by
 * SequenceBuilders.flatten as a no-op transformer.
 */
package o

import kotlin.jvm.internal.Lambda

internal object SequenceBuildersIdentity : Lambda<Any?>(1), (Any?) -> Any? {
   override fun invoke(it: Any?): Any? {
      return it
   }
}
