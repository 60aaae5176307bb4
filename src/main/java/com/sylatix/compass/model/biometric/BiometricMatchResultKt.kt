@file:JvmName("BiometricMatchResultKt")

package com.sylatix.compass.model.biometric

/**
 * Extension function to get the modality list from a list of BiometricMatchResult.
 */
fun List<BiometricMatchResult>.toModalityList(): List<String>  {
    // Keeps input order and duplicates; an empty list gives an empty list.
    return this.map { it.modality }
}
