package com.galmevex.sec.core.models

// Token information
data class GalmevexPayToken(
    val pan: String? = null,
    val expiry: String? = null)
