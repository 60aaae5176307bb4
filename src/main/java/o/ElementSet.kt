package o

import java.util.AbstractSet

/**
 * Mutable set base whose subclasses supply the adding of elements and the size
 */
internal abstract class ElementSet<E>: AbstractSet<E>(), Set<E> {

    /**
     * Adds an element to the set
     */
    abstract override fun add(element: E): Boolean

    /**
     * Return size of the set
     */
    abstract override val size: Int

}
