/*
 * Holds one card's country, name, issuer, optional note and replaceable logo.
 */
package com.galmevex.sec.core.models

data class Card(
    val country: String,
    val card_name: String,
    val issuer_name: String,
    val note: String?,
    var logo: String?,
)
