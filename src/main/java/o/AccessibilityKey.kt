/*
 * Pairs a named, typed key with a function that merges an earlier value with a new one.
 */
package o

class AccessibilityKey<T: Any> (
    private val name: String,
    val merge: (T?, T) -> T?
    ) {
    constructor(name: String) : this(name, { a, b -> a ?: b }) {
        // Runs after the initializer below, so true stands.
        mergeable = true
    }
    var mergeable = false
        private set

    constructor(name: String, mergeValue: Boolean, merge: (T?, T) -> T?): this(name, merge) {
        mergeable = mergeValue
    }

    override fun toString(): String = "AccessibilityKey: $name"
}
