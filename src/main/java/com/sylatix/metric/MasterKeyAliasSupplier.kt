/*
 * Returns the alias of an AES256-GCM master key, creating the key if absent.
 */
package com.sylatix.metric

import androidx.security.crypto.MasterKeys

object MasterKeyAliasSupplier : () -> Any {
    override fun invoke(): Any = MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC)
}
