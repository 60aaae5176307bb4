/*
 * Sealed state: a data string, or empty with an optional message.
 */
package app

sealed class DataState {
    class Data(@JvmField val data: String) : DataState()

    class Empty protected constructor() : DataState() {
        @JvmField
        var message: String? = null
    }
}
