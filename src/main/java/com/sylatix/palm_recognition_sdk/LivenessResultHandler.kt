package com.sylatix.palm_recognition_sdk

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * The scan screen's result stage with liveness: the capture and liveness pair checked by
 * [ScanResultMapper], as one template on success or the check's error.
 */
class LivenessResultHandler(viewModel: PalmScanViewModel) : Function<Any, Observable<Any>> {
    private val mapper = ScanResultMapper(viewModel)

    override fun apply(pair: Any): Observable<Any> = (mapper.apply(pair) as Result<Any>).fold(
        { Observable.just(it) },
        { Observable.error(it) },
    )
}
