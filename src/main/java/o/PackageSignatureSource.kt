/*
 * Declares one lookup that returns a PackageSignature for an app id, or null.
 */
package o

interface PackageSignatureSource {
    fun getSignature(appId: String): PackageSignature?
}
