/*
 * A certificate entry read by Gson, in which only kty and use are declared nullable.
 */
package com.galmevex.sec.core

data class EligibilityCertificate(
    val alg: String,
    val kid: String,
    val kty: String?,
    val use: String?,
    val x5c: List<String>
)
