/*
 * Looks up an installed package's first signing certificate through PackageManager and reports it
 * as an uppercase hex SHA-1 fingerprint wrapped in PackageSignature.
 */
package o

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import java.security.MessageDigest
import java.util.Locale

class PackageSignatureProvider(private val context: Context) : PackageSignatureSource {
    override fun getSignature(appId: String): PackageSignature? {
        // A package that is not installed has no signature (getPackageInfo throws for it).
        try { context.packageManager.getPackageInfo(appId, 0) } catch (e: PackageManager.NameNotFoundException) { return null }
        // API 28 and later read signingInfo.apkContentsSigners; older releases read the signatures
        // array; either way only the first entry is hashed.
        val signature = if (Build.VERSION.SDK_INT >= 28) {
            val packageInfo = context.packageManager
                .getPackageInfo(appId, PackageManager.GET_SIGNING_CERTIFICATES)
            val signingInfo = packageInfo?.signingInfo
            signingInfo?.apkContentsSigners?.get(0)
        } else {
            val packageInfo = context.packageManager
                .getPackageInfo(appId, PackageManager.GET_SIGNATURES)
            packageInfo?.signatures?.get(0)
        }

        val hashedHex = signature?.let {
            val digester = MessageDigest.getInstance("SHA1")
            digester.update(signature.toByteArray())
            // Each byte becomes two hex digits, then the string is uppercased, so byte 0x0a gives
            // "0A" and the 20-byte digest gives 40 characters.
            digester.digest().joinToString("") { "%02x".format(Locale.ENGLISH, it) }.uppercase(
                Locale.ENGLISH
            )
        }

        // Null whenever no signer was read; otherwise the fingerprint is paired with the requested
        // appId.
        return hashedHex?.let { PackageSignature(appId, it) }
    }
}
