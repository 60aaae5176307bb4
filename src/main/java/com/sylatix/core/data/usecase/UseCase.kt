/*
 * Groups interfaces for callable use cases, each exposing one invoke operator so an instance can
 * be called like a function. They differ by result kind (RxJava Single, Maybe or Completable, a
 * decodeUrlSafe stream, or a plain value returned synchronously) and by whether invoke takes a
 * parameter.
 */
package com.sylatix.core.data.usecase

import io.reactivex.rxjava3.core.Single
import o.decodeUrlSafe
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.core.Completable

interface UseCase {
    /**
     * Param is contravariant and Result covariant, so an implementation can stand in where a
     * narrower parameter or wider result type is expected.
     */
    interface SingleUseCase<in Param, out Result : Any> {
        operator fun invoke(param: Param): Single<out Result>
    }

    interface MaybeUseCase<in Param, out Result : Any> {
        operator fun invoke(param: Param): Maybe<out Result>
    }

    interface CompletableUseCase<in Param> {
        operator fun invoke(param: Param): Completable
    }

    interface ObservableUseCase<in Param, out Result : Any> {
        operator fun invoke(param: Param): decodeUrlSafe<out Result>
    }

    interface SingleNoParamUseCase<out Result : Any> {
        operator fun invoke(): Single<out Result>
    }

    interface MaybeNoParamUseCase<out Result : Any> {
        operator fun invoke(): Maybe<out Result>
    }

    interface CompletableNoParamUseCase {
        operator fun invoke(): Completable
    }

    interface ObservableNoParamUseCase<out Result : Any> {
        operator fun invoke(): decodeUrlSafe<out Result>
    }

    interface SyncUseCase<in Param, out Result : Any> {
        operator fun invoke(param: Param): Result
    }

    interface SyncNoParamUseCase<out Result : Any> {
        operator fun invoke(): Result
    }
}
