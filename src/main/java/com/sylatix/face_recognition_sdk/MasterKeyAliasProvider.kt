package com.sylatix.face_recognition_sdk

import kotlin.jvm.internal.Lambda
import androidx.security.crypto.MasterKeys

/**
 * Computes a fresh result from MasterKeys.AES256_GCM_SPEC on each invoke; nothing is cached.
 */
object MasterKeyAliasProvider : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    }
}
