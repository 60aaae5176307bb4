/*
 * Supports a SparseArrayCompat that marks removed slots with one shared sentinel object. Lookup by
 * key treats a marked slot as absent, and compaction slides the live entries left, then resets the
 * size and the garbage flag.
 */
package o

object SparseArrayHelpers {
   // Marks a removed slot until the array is compacted.
   private val marker: Any = Any()

   @JvmStatic
   @Suppress("UNCHECKED_CAST")
   fun compactRaw(array: SparseArrayCompat<*>) {
      // Casts away the element type so that callers holding a star-projected array can still
      // compact it.
      compact(array as SparseArrayCompat<Any?>)
   }

   /**
    * Makes one pass in which newSize counts the kept entries and each live entry moves down to
    * index newSize. For example, keys [1, 2, 5] with values [a, marker, b] become keys [1, 5] and
    * values [a, b, null], with size 2.
    */
   private fun <E> compact(array: SparseArrayCompat<E>) {
      val size: Int = array.size
      val keys: IntArray = array.keys
      val values: Array<Any?> = array.values
      var newSize: Int = 0

      for (index in 0 until size) {
         val value: Any? = values[index]
         if (value !== marker) {
            if (index != newSize) {
               keys[newSize] = keys[index]
               values[newSize] = value
               // Clears the old slot so the moved value is not held twice.
               values[index] = null
            }

            newSize++
         }
      }

      // This is set after the pass, when no marker is left below the new size.
      array.garbage = false
      array.size = newSize
   }

   @JvmStatic
   fun deletedMarker(): Any {
      return marker
   }

   @JvmStatic
   @Suppress("UNCHECKED_CAST")
   fun <E> elementAt(array: SparseArrayCompat<E>, key: Int): E? {
      // The binary search expects the first size keys to be sorted ascending. A miss gives a
      // negative index and returns null, and a slot holding the marker also returns null.
      val index: Int = ContainerHelpers.binarySearch(array.keys, array.size, key)
      return if (index >= 0 && array.values[index] !== marker) array.values[index] as E else null
   }
}
