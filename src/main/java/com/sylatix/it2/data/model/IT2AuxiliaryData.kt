/*
 * Pairs an auxiliary data string with its auxiliary token string as one value.
 */
package com.sylatix.it2.data.model

data class IT2AuxiliaryData(
	val auxiliaryData: String,
	val auxiliaryToken: String
)
