package o

/**
 * An app's package name with the SHA-1 fingerprint of its signing certificate (hex), as read from
 * the device or as the reliant app's configuration expects it.
 */
data class PackageSignature(
    val packageName: String,
    val certificate: String,
)
