/*
 * Builds an encrypted shared-preferences store named batches from the config's context and lazily
 * resolved master key alias, encrypting keys with AES256-SIV and values with AES256-GCM.
 */
package com.sylatix.metric

import androidx.security.crypto.EncryptedSharedPreferences

class EncryptedPreferencesFactory(val config: MetricStorage) : () -> Any {
    override fun invoke(): Any = EncryptedSharedPreferences.create(
        "batches",
        config.lazyMasterKeyAlias.value as String,
        config.context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
