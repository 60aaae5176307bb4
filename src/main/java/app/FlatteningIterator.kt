package app

/**
 * Iterates depth-first: when [flatten] yields a non-empty iterator for an item,
 * its items come next, then iteration resumes where it left off.
 */
class FlatteningIterator<T>(
  private var iterator: Iterator<T>,
  private val flatten: (T) -> Iterator<T>?
) : Iterator<T> {

  private val stack = mutableListOf<Iterator<T>>()

  override fun hasNext(): Boolean {
    return iterator.hasNext()
  }

  override fun next(): T {
    val result = iterator.next()
    val iterator = flatten.invoke(result)

    if (iterator != null && iterator.hasNext()) {
      stack.add(this.iterator)
      this.iterator = iterator
    } else {
      while (!this.iterator.hasNext() && stack.isNotEmpty()) {
        this.iterator = stack.last()
        stack.removeLast()
      }
    }
    return result
  }
}
