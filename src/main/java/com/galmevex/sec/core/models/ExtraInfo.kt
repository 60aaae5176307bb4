package com.galmevex.sec.core.models

import com.google.gson.annotations.SerializedName

// Extra, partner specific info
data class ExtraInfo(
    @SerializedName("galmevex-pay") val galmevexPay: GalmevexPayExtraInfo? = null)
