/*
 * Carries three values together: the cplc string, a request id and a SamsungStatus.
 */
package com.galmevex.sec.samsung

data class SdCreationAnswer(
    val cplc: String,
    val requestId: String,
    val samsungStatus: SamsungStatus
)
