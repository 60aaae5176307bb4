package app

/** An element that can tell whether it is among its own children. */
interface ChildElement {
    fun isInChildren(): Boolean
}
