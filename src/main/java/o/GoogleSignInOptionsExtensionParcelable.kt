/*
 * Declares a single callback that takes a base data string and returns nothing.
 */
package o

interface GoogleSignInOptionsExtensionParcelable {
    fun ReaderException(baseData:String)
}
