package o

/**
 * Recyclable holder of Removal entries keyed by string, held in a mutable map that callers fill
 * directly.
 */
class PendingRequests : Recyclable() {

    val entries = mutableMapOf<String, Removal>()

}
