package o

interface PropertyReceiver {
    /**
     * T ties the value's type to the key's type at compile time.
     */
    fun <T> setValue(key: PropertyKey<T>, value: T): Unit
}
