/*
 * Turns a DoubleArray template, for a given Modality and Vendor, into a token; the four methods
 * differ only in the token's element type, which the SdkCallback's type parameter carries.
 */
package com.sylatix.it2.data.manager.transformation

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.Vendor

interface IT2TransformationManager {

	/**
	 * RxIT2TransformationManager declares these same four methods but returns a Single instead of
	 * taking a callback.
	 */
	fun transformTemplateToDoubleToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor,
		callback: SdkCallback<DoubleArray>
	)

	fun transformTemplateToShortToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor,
		callback: SdkCallback<ShortArray>
	)

	fun transformTemplateToIntToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor,
		callback: SdkCallback<IntArray>
	)

	fun transformTemplateToByteToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor,
		callback: SdkCallback<ByteArray>
	)
}
