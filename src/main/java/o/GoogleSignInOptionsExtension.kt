/*
 * Groups stateless helpers: parsing a Base64 certificate chain into X.509 objects, checking
 * whether an epoch-millisecond timestamp is absent or at least 15 minutes past, building a
 * case-insensitive e-mail pattern, and formatting the current local time. No state is shared, so
 * the calls can come in any order.
 */
package o

import android.util.Base64
import com.sylatix.jose.jwe.exception.JWEException
import java.io.ByteArrayInputStream
import java.io.IOException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.regex.Pattern

object GoogleSignInOptionsExtension {

    /** Parses a chain of Base64-encoded X.509 certificates. */
    fun RemoteActionCompatParcelizer(chain: List<String>): List<X509Certificate> {
        val parsedCerts = arrayListOf<X509Certificate>()
        try {
            val fact = CertificateFactory.getInstance("X509")
            chain.forEach {
                val cert = Base64.decode(it, Base64.NO_WRAP)
                // The stream is closed after each parse, and the result keeps the input list's
                // order.
                val x509Cert = ByteArrayInputStream(cert).use { fact.generateCertificate(it) }
                parsedCerts += x509Cert  as X509Certificate
            }
        } catch (e: IOException) {
            throw JWEException("Provide valid certificate", e)
        } catch (e: CertificateException) {
            throw JWEException("Provide valid certificate", e)
        }
        return parsedCerts
    }

    /** True when the timestamp is missing or at least 15 minutes old. */
    fun Long?.ReaderException(): Boolean {
        return this?.let {
            val currTime = Date(Instant.now().toEpochMilli())
            val expiryUnixEpoch = Date(it)
            // Integer division truncates, so a timestamp 14 min 59 s old gives min 14 and false,
            // and a future timestamp gives a negative value and false.
            val diff = (currTime.time - expiryUnixEpoch.time) / 1000
            val min = diff / 60
            min >= 15
        } ?: true
    }

    /** Pattern matching e-mail addresses. */
    fun ReaderException(): Pattern {
        // Local part is 1 to 256 characters, then a label of 2 to 65 characters, then one or more
        // dot-separated labels.
        return Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]" + "{1,256}" + "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]" + "{1,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]" + "{1,25}" +
                    ")+", Pattern.CASE_INSENSITIVE
        )
    }

    /** Current date and time formatted as dd-MM-yyyy-HH-mm. */
    fun valueOf(locale: Locale): String {
        val date = SimpleDateFormat("dd-MM-yyyy-HH-mm", locale).format(Date())
        // The formatted date holds only digits and hyphens, so String.format returns it unchanged.
        return String.format(date)
    }
}
