package com.galmevex.sec.samsung

import io.reactivex.rxjava3.functions.Function

/**
 * Turns the SKMS reply to SD creation into an SdCreationAnswer that carries the stored CPLC and
 * requestId. Only the exact reply "00000001" gives NotPersonalized; any other string gives
 * Unknown.
 */
internal class CreateSdResponseMapper(
        private val cplc: String,
        private val answer: Answer
) : Function<String, SdCreationAnswer> {
    override fun apply(sdCreation: String): SdCreationAnswer {
        return if (sdCreation.equals("00000001"))
            SdCreationAnswer(cplc, answer.requestId, SamsungStatus.NotPersonalized)
        else SdCreationAnswer(cplc, answer.requestId, SamsungStatus.Unknown)
    }
}
