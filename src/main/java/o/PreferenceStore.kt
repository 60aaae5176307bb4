package o

/**
 * A preferences file whose values can be kept plain or encrypted. [getString]/[putString] and
 * [fetch]/[store] read and write plain text; [getDecodedString]/[putEncodedString] and the
 * indexed get/put of a String, and [getBytes]/[putBytes], go through the cipher.
 */
interface PreferenceStore {
    fun getString(key: String?): String

    fun getDecodedString(key: String): String

    fun getBytes(key: String): ByteArray

    fun getBoolean(id: String?): Boolean

    fun putBytes(key: String, value: ByteArray)

    fun putEncodedString(key: String, value: String)

    fun putBoolean(id: String?, value: Boolean)

    fun clear()

    fun putString(id: String?, value: String)

    /** The decrypted text stored under [key], "" when there is none. */
    operator fun get(key: String): String = getDecodedString(key)

    /** Stores [value] encrypted under [key]. */
    fun put(key: String, value: String) = putEncodedString(key, value)

    /** Stores [value] encrypted under [key]. */
    fun put(key: String, value: ByteArray) = putBytes(key, value)

    fun put(key: String, value: Boolean) = putBoolean(key, value)

    /** The plain text stored under [key], "" when there is none. */
    fun fetch(key: String): String = getString(key)

    /** Stores [value] as plain text under [key]. */
    fun store(key: String, value: String) = putString(key, value)
}
