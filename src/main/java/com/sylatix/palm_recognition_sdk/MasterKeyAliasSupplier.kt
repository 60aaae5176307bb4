/*
 * Returns the alias of an AES-256 GCM master key from MasterKeys.getOrCreate, which creates the
 * key when it does not yet exist.
 */
package com.sylatix.palm_recognition_sdk

import androidx.security.crypto.MasterKeys

internal class MasterKeyAliasSupplier : () -> Any {

    override fun invoke(): Any {
        return MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
    }

    companion object {
        @JvmField
        val INSTANCE_SUPPLIER = MasterKeyAliasSupplier()
    }
}
