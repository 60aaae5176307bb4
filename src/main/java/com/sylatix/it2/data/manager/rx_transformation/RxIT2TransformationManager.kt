package com.sylatix.it2.data.manager.rx_transformation

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor
import o.SingleBase

/**
 * Mirrors the method names and parameters of IT2TransformationManager, but returns each token as a
 * SingleBase instead of taking an SdkCallback.
 */
interface RxIT2TransformationManager {

	fun transformTemplateToDoubleToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor
	): SingleBase<DoubleArray>

	fun transformTemplateToShortToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor
	): SingleBase<ShortArray>

	fun transformTemplateToIntToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor
	): SingleBase<IntArray>

	fun transformTemplateToByteToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor
	): SingleBase<ByteArray>
}
