/*
 * Maps the reply to an ARA-M rule addition. Exactly "00000001" yields an SdCreationAnswer with the
 * earlier CPLC, the given requestId and NotPersonalized; any other reply throws an SKMSException
 * quoting the code.
 */
package com.galmevex.sec.samsung

import io.reactivex.rxjava3.functions.Function

internal class ForAppAraRuleMapper(
        private val answer: SdCreationAnswer,
        private val requestId: String
) : Function<String, SdCreationAnswer> {
    @Throws(SKMSException::class)
    override fun apply(araRuleAddition: String): SdCreationAnswer {
        return if (araRuleAddition.equals("00000001"))
            SdCreationAnswer(answer.cplc, requestId, SamsungStatus.NotPersonalized)
        else throw SKMSException("Addition of ARA-M rules failed with code $araRuleAddition")
    }
}
