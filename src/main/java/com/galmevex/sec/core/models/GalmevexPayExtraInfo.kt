package com.galmevex.sec.core.models

// Extra, partner specific information
data class GalmevexPayExtraInfo(
    val bank: GalmevexPayBank? = null,
    val token: GalmevexPayToken? = null,
    val card: GalmevexPayCard? = null)
