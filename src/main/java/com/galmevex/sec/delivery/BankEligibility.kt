/*
 * Encrypts user data against a fetched certificate key set and sends it as an eligibility check.
 * checkEligibility first fetches the key set for the current version. The function passed to
 * valueOf then builds the request with buildRequest and issues the check with that same version.
 */
package com.galmevex.sec.delivery

import com.galmevex.sec.core.CertificateKeySet
import com.galmevex.sec.core.CheckEligibilityClient
import com.galmevex.sec.core.EligibilityCheckRequest
import com.galmevex.sec.core.EligibilityResponse
import com.galmevex.sec.utils.Hex
import io.reactivex.rxjava3.functions.Function
import o.decodeUrlSafe

class BankEligibility {

    companion object {

        /**
         * Read on every checkEligibility call for both client calls, so a change applies to later
         * checks.
         */
        var version = "v1"

        internal fun buildRequest(batchId: Int, userData: Map<String, String>, certificateKeySet: CertificateKeySet): EligibilityCheckRequest {
            // The kid and the derivation certificate both come from keys[0], so an empty key list
            // throws here.
            val kid = certificateKeySet.keys[0].kid

            val encryptionResult = Encryption.encrypt(userData, Encryption.deriveKey(certificateKeySet.keys[0].x5c[0]))
            // The key returned by encryption goes into the request hex-encoded, as clientKey.
            val clientKey = Hex.encodeHex(encryptionResult.key)
            // A null response becomes an empty map, and elementAt(0) below then throws.
            val response = encryptionResult.response ?: emptyMap()
            // The encrypted payload is the value stored under the first key
            val encryptedResponse = response[response.keys.elementAt(0)] ?: ""

            return EligibilityCheckRequest(kid, batchId, encryptedResponse, clientKey)
        }

        fun checkEligibility(batchId: Int, userData: Map<String, String>, client: CheckEligibilityClient): decodeUrlSafe<EligibilityResponse> =
                client.getCertificateKeySet(version).valueOf(Function { certificateKeySet: CertificateKeySet ->
                    client.checkEligibility(version, buildRequest(batchId, userData, certificateKeySet))
                }, false, Int.MAX_VALUE, decodeUrlSafe.values())
    }
}
