package com.galmevex.sec.core.models

// Contact information
data class GalmevexPayBankContact(
    val email: String? = null,
    val number: String? = null,
    val website: String? = null)
