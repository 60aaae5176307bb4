/*
 * Key-agreement header whose map is the base header's map with the iv value added under the "iv"
 * key.
 */
package o

import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm

internal class IvHeader(epk: String?, alg: KeyEncryptionAlgorithm?, apu: String?, private val iv: String) : KeyAgreementHeader(epk, alg, apu) {
    override fun toMap(): MutableMap<String, String> {
        val map = super.toMap()
        map["iv"] = iv
        return map
    }
}
