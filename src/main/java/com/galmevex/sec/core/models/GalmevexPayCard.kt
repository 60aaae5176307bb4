package com.galmevex.sec.core.models

// Card information
data class GalmevexPayCard(
    val pan: String? = null)
