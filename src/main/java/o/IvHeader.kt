package o

import com.sylatix.jose.jwe.cek.KeyEncryptionAlgorithm

internal class IvHeader(epk: String?, alg: KeyEncryptionAlgorithm?, apu: String?, private val iv: String) : BaseHeader(epk, alg, apu) {
    override fun headerMap(): MutableMap<String, String> {
        // Adds the iv entry to the base entries, replacing any existing iv.
        val map = super.headerMap()
        map["iv"] = iv
        return map
    }
}
