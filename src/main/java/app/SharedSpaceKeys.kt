/*
 * Builds a key by appending "-SHARED_SPACE", so "abc" becomes "abc-SHARED_SPACE".
 */
package app

internal object SharedSpaceKeys {
    @JvmStatic
    fun withSharedSpace(raGuid: String): String = "$raGuid-SHARED_SPACE"
}
