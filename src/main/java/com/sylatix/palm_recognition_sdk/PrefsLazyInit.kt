package com.sylatix.palm_recognition_sdk

import android.content.SharedPreferences

import androidx.security.crypto.EncryptedSharedPreferences

class PrefsLazyInit(val owner: PalmSessionHandleImpl) : () -> SharedPreferences {
    /**
     * Each call reads owner.lazyMasterKeyAlias as the master key alias. Keys use deterministic AES256-SIV
     * so lookups match, and values use AES256-GCM.
     */
    override fun invoke(): SharedPreferences = EncryptedSharedPreferences.create(
        "PALM_SETTINGS",
        owner.lazyMasterKeyAlias.value as String,
        owner.context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )
}
