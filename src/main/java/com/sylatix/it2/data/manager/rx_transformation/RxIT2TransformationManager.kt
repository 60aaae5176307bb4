package com.sylatix.it2.data.manager.rx_transformation

import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.Vendor
import io.reactivex.rxjava3.core.Single

/**
 * Mirrors the method names and parameters of IT2TransformationManager, but returns each token as a
 * Single instead of taking an SdkCallback.
 */
interface RxIT2TransformationManager {

	fun transformTemplateToDoubleToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor
	): Single<DoubleArray>

	fun transformTemplateToShortToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor
	): Single<ShortArray>

	fun transformTemplateToIntToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor
	): Single<IntArray>

	fun transformTemplateToByteToken(
		template: DoubleArray,
		modality: Modality,
		vendor: Vendor
	): Single<ByteArray>
}
