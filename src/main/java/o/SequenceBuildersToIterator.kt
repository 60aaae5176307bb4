/*
 * A lambda object that maps a sequence to a fresh call of its iterator(), used by
 * SequenceBuilders.flatten.
 */
package o

import kotlin.jvm.internal.Lambda

object SequenceBuildersToIterator : Lambda<Iterator<*>>(1), (Sequence<*>) -> Iterator<*> {
   override fun invoke(it: Sequence<*>): Iterator<*> {
      return it.iterator()
   }
}
