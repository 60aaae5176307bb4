package o

/** Produces a T on each call. */
interface Producer<T> {
    fun invoke(): T
}
