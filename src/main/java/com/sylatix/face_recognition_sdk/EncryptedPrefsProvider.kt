/*
 * Opens the "FACE_SETTINGS" encrypted preferences under the holder's master key alias, with
 * AES256-SIV for keys and AES256-GCM for values. Each invoke calls create again, and an alias that
 * is not a String throws ClassCastException.
 */
package com.sylatix.face_recognition_sdk

import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import kotlin.jvm.internal.Lambda

class EncryptedPrefsProvider(val context: LazyContextHolder) : Lambda<SharedPreferences>(0), () -> SharedPreferences {
    override fun invoke(): SharedPreferences {
        return EncryptedSharedPreferences.create(
            "FACE_SETTINGS",
            context.lazyMasterKeyAlias.value as String,
            context.context,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }
}
