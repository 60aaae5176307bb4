/*
 * Helpers for parsing an X.509 certificate from text and for taking a string's MD5 digest.
 */
@file:JvmName("CryptoUtils")
package com.sylatix.debug_sdk

import java.io.ByteArrayInputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate

@Throws(CertificateException::class)
fun parseCertificate(s: String): X509Certificate {
    val certificateFactory = CertificateFactory.getInstance("X.509")
    // Encodes the string with the platform default charset; the cast fails if the factory yields
    // another certificate type.
    return certificateFactory.generateCertificate(ByteArrayInputStream(s.toByteArray(Charset.defaultCharset()))) as X509Certificate
}

fun String.md5Digest(): ByteArray {
    val md = MessageDigest.getInstance("MD5")
    // Kotlin's toByteArray uses UTF-8 here, unlike the default charset used above.
    return md.digest(toByteArray())
}
