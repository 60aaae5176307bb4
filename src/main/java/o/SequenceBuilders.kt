/*
 * Builds Kotlin sequences from an iterator, a supplier, a seed with a next function, or nested
 * sequences. Sequences built from an iterator or a supplier are wrapped in
 * ConstrainedOnceSequence, but seeded ones are not. flatten reuses the source and transformer of a
 * TransformingSequence instead of adding another layer on top of it.
 */
package o

open class SequenceBuilders : SequenceSupport() {
   companion object {
      @JvmStatic
      fun <T> fromIterator(source: Iterator<T>): Sequence<T> {
         val sequence: Sequence<T> = object : Sequence<T> {
            override fun iterator(): Iterator<T> {
               return source
            }
         }
         return ConstrainedOnceSequence(sequence)
      }

      @JvmStatic
      @Suppress("UNCHECKED_CAST")
      fun <T> generate(supplier: () -> T): Sequence<T> {
         // SequenceBuildersConstant turns the supplier into a next function that ignores its
         // argument, so each next value comes from the supplier alone and not from the previous
         // item.
         val sequence: Sequence<T> = GeneratorSequence(supplier, SequenceBuildersConstant(supplier) as (T) -> T)
         // Wrap only once so the sequence can be iterated a single time.
         return if (sequence !is ConstrainedOnceSequence<*>) ConstrainedOnceSequence(sequence) else sequence
      }

      @JvmStatic
      @Suppress("UNCHECKED_CAST")
      fun <T> iterate(seed: T?, nextFunction: (T) -> T?): Sequence<T> {
         // A null seed gives EmptySequence, cast so that it fits any T. Otherwise the seed is the
         // first item and nextFunction derives the later ones.
         return if (seed == null) EmptySequence as Sequence<T> else GeneratorSequence({ seed }, nextFunction)
      }

      @JvmStatic
      @Suppress("UNCHECKED_CAST")
      fun <T> flatten(sequence: Sequence<Sequence<T>>): Sequence<T> {
         // SequenceBuildersToIterator calls iterator() on each inner sequence, so their items are
         // read one inner sequence after another.
         return flatten(sequence, SequenceBuildersToIterator as (Sequence<T>) -> Iterator<T>)
      }

      @JvmStatic
      @Suppress("UNCHECKED_CAST")
      fun <T, R> flatten(sequence: Sequence<T>, transform: (T) -> Iterator<R>): Sequence<R> {
         // When the input already applies a transformer, its source and transformer go straight
         // into FlatteningSequence, so the element mapping is not wrapped in a second layer.
         if (sequence is TransformingSequence<*, *>) {
            val transforming = sequence as TransformingSequence<Any?, T>
            return FlatteningSequence(transforming.sequence, transforming.transformer, transform)
         }

         // Otherwise the identity lambda stands in for the transformer, so FlatteningSequence
         // receives the items unchanged.
         return FlatteningSequence(sequence, SequenceBuildersIdentity as (T) -> T, transform)
      }
   }
}
