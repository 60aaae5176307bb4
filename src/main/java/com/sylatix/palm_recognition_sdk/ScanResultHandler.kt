package com.sylatix.palm_recognition_sdk

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Function

/**
 * The scan screen's result stage without liveness: the capture checked by [PalmMatchMapper]
 * against the palm side asked for, as one template on success or the check's error.
 */
class ScanResultHandler(viewModel: PalmScanViewModel) : Function<Any, Observable<Any>> {
    private val mapper = PalmMatchMapper(viewModel)

    override fun apply(pair: Any): Observable<Any> = (mapper.apply(pair) as Result<Any>).fold(
        { Observable.just(it) },
        { Observable.error(it) },
    )
}
