/*
 * Declares a key-value storage contract with reads and writes for strings and bytes, boolean
 * writes, key presence checks and clearing.
 */
package core

interface KeyValueStore {
    fun getBytes(key: String): ByteArray
    fun getString(key: String): String
    fun putString(key: String, data: String)
    fun writeString(key: String, data: String)
    fun readString(key: String): String
    fun contains(key: String): Boolean
    fun putBoolean(key: String, data: Boolean)
    fun clear()
    fun putBytes(key: String, data: ByteArray)
}
