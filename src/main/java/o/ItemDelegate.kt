/*
 * An Extras map that copies another Extras on creation, then takes puts key by key.
 */
package o

class ItemDelegate(
    extras: Extras = Extras.Empty
) : Extras() {

    init {
        map.putAll(extras.map)
    }

    override operator fun <T> get(key: Key<T>): T? {
        return map[key] as T?
    }

    fun <T> put(key: Key<T>, value: T) {
        map.put(key, value)
    }
}
