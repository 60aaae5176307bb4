package com.galmevex.sec.core.models

// Bank information
data class GalmevexPayBank(
    val appName: String? = null,
    val appAddress: String? = null,
    val contact: GalmevexPayBankContact? = null)
