/*
 * Thin wrappers over java.util.Base64 that pick the standard or URL-safe alphabet and convert
 * between bytes and UTF-8 strings. Encoders pad output with '=', and decoders throw
 * IllegalArgumentException on characters outside their alphabet.
 */
package com.sylatix.core.extensions

import java.nio.charset.StandardCharsets
import java.util.Base64

object Base64Helper {
    fun b64Encode(decoded: ByteArray): ByteArray = Base64.getEncoder().encode(decoded)

    fun b64Encode(decoded: String): String =
        Base64.getEncoder().encodeToString(decoded.toByteArray(Charsets.UTF_8))

    /**
     * Uses the basic decoder, so input with line breaks or URL-safe '-' and '_' is rejected.
     */
    fun b64Decode(decoded: String): ByteArray = Base64.getDecoder().decode(decoded)

    fun b64DecodeToString(decoded: String): String =
        String(Base64.getDecoder().decode(decoded), StandardCharsets.UTF_8)

    fun b64Decode(decoded: ByteArray): ByteArray = Base64.getDecoder().decode(decoded)

    /**
     * Example: bytes 0xfb 0xff encode to "-_8=" here but to "+/8=" with the standard encoder.
     */
    fun b64UrlEncode(decoded: ByteArray): ByteArray = Base64.getUrlEncoder().encode(decoded)

    fun b64UrlEncodeToString(decoded: ByteArray): String =
        Base64.getUrlEncoder().encodeToString(decoded)

    fun b64UrlEncode(decoded: String): String =
        Base64.getUrlEncoder().encodeToString(decoded.toByteArray(Charsets.UTF_8))

    fun b64UrlDecode(decoded: ByteArray): ByteArray = Base64.getUrlDecoder().decode(decoded)

    fun b64UrlDecode(decoded: String): ByteArray = Base64.getUrlDecoder().decode(decoded)

    fun b64UrlDecodeToString(decoded: String): String =
        String(Base64.getUrlDecoder().decode(decoded), StandardCharsets.UTF_8)
}
