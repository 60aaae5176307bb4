package com.galmevex.sec.samsung

import com.galmevex.sec.perso.PersoStatus
import com.galmevex.sec.perso.PersonalizationListener

import o.BiConsumer
import io.reactivex.rxjava3.functions.Function

/**
 * Supplementary mapper for personalization that closes the SKMS connection
 * and continues the personalization with the received CPLC
 */
class PersonalizeWithCplc(
        private val parameters: SamsungPerso.Parameters,
        private val perso: SamsungPerso,
        private val listener: PersonalizationListener?) : Function<String, BiConsumer<out PersoStatus>> {

    override fun apply(cplc: String): BiConsumer<out PersoStatus> =
            parameters.run {
                // The SKMS connection is closed before delivery continues, because deliverPerso is
                // given only the SE connection and the CPLC.
                skmsConn.close()
                // Only the cplc comes from the server. The other answer fields are fixed, with the
                // status set to Unknown.
                perso.deliverPerso(seConnection,
                        SdCreationAnswer(cplc, "", SamsungStatus.Unknown), null, listener, clientInfo)
            }
}
