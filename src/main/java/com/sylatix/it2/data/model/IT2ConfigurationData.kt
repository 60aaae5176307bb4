/*
 * Holds one configuration's dimensions, threshold, modality and vendor names, version, discretizer
 * range and normalization flags as a single value.
 */
package com.sylatix.it2.data.model

data class IT2ConfigurationData(
	val dimIn: Int,
	val dimOut: Int,
	val dimNb: Int,
	val threshold: Float,
	val modality: String,
	val vendor: String,
	val version: Int,
	val components: String,
	val configId: String,
	val discretizerMin: Double,
	val discretizerMax: Double,
	val max4Norm: Float,
	val normIn: Boolean,
	val normOut: Boolean
)
