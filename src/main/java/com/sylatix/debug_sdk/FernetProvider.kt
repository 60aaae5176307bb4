/*
 * Builds a Fernet instance from a Base64 key read from the native library.
 */
package com.sylatix.debug_sdk

import com.sylatix.core.data.encryption.Fernet
import com.sylatix.debug_sdk.util.DebugNativeLib

class FernetProvider(
        private val config: ChallengeEncryptionUseCase) : Function0<Fernet> {
  override fun invoke(): Fernet {
    config.challengeRepository
    // The key comes from native code on every invocation.
    val keyB64: String = DebugNativeLib.getChallengeKey()
    return Fernet(keyB64)
  }
}
