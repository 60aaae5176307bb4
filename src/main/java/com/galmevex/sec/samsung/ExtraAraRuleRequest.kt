package com.galmevex.sec.samsung

//Used in requestAramRuleAddition
data class ExtraAraRuleRequest(val app: String, val aid: String)
