/*
 * Wraps a native similarity-search library behind RxJava Singles. The init block loads the library
 * and initializes it before any external call can run. searchAsync runs the native query on the
 * computation scheduler and filters the hits by distance. searchMapped first checks the index
 * files and hash length, then hands the checked metadata to SplitSearchFunction. Both entry points
 * pass the finished Single through the assembly hook in values.valueOf when one is set.
 */
package com.sylatix.similarity_search.search.annoy

import com.sylatix.similarity_search.SearchConfig
import com.sylatix.similarity_search.SearchResultMarker
import com.sylatix.similarity_search.SplitSearchFunction
import com.sylatix.similarity_search.data.exception.SimilaritySearchException
import com.sylatix.similarity_search.data.model.AnnoyResult
import com.sylatix.similarity_search.data.model.RemoteIndexFileMetadata

import java.io.File
import java.util.Objects
import java.util.concurrent.Callable

import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn
import o.SupportFragmentWrapper
import io.reactivex.rxjava3.schedulers.Schedulers
import o.values

internal class AnnoyImpl : SearchResultMarker {

    init {
        try {
            // A load failure surfaces as a RuntimeException from the constructor, so no instance
            // exists without the native code.
            System.loadLibrary("similarity-search-lib")
        } catch (e: UnsatisfiedLinkError) {
            throw RuntimeException("Native similarity search library cannot be loaded. " +
                    "Please make sure it is present in `libs` directory.")
        }
        // Passes true as disableLogs; this must follow loadLibrary or the external call cannot
        // link.
        initialize(true)
    }

    fun searchAsync(
        hash: ByteArray,
        size: Int,
        metadatas: Array<RemoteIndexFileMetadata>,
        maxDistance: Float,
        config: SearchConfig
    ): Single<List<AnnoyResult>> {
        // fromCallable defers the native query until subscription and turns its exceptions into an
        // error signal.
        val source = Single.fromCallable(Callable { filterResults(this, config, hash, size, metadatas, maxDistance) })
        val scheduler = Schedulers.computation()
        Objects.requireNonNull(scheduler, "scheduler is null")
        // The blocking native work runs on a computation thread, not on the subscriber's thread.
        var result: Single<List<AnnoyResult>> = SingleSubscribeOn(source, scheduler)
        // Let the installed assembly hook, if any, wrap the result
        val hook = values.valueOf.`_init_$lambda$3`
        if (hook != null) {
            result = values.valueOf.values(hook, result) as Single<List<AnnoyResult>>
        }
        return result
    }

    fun searchMapped(
        hash: ByteArray,
        size: Int,
        metadatas: Array<RemoteIndexFileMetadata>,
        maxDistance: Float,
        config: SearchConfig
    ): Single<List<AnnoyResult>> {
        // Validation runs at subscription, so a missing file or a wrong hash size fails the Single
        // instead of throwing here.
        val source = Single.fromCallable(Callable { validateIndexFiles(metadatas, hash, size) })
        val mapper = SplitSearchFunction(this, config, hash, size, metadatas, maxDistance)
        Objects.requireNonNull(mapper, "mapper is null")
        var result: Single<List<AnnoyResult>> = SupportFragmentWrapper<Any, List<AnnoyResult>>(source, mapper)
        // Let the installed assembly hook, if any, wrap the result
        val hook = values.valueOf.`_init_$lambda$3`
        if (hook != null) {
            result = values.valueOf.values(hook, result) as Single<List<AnnoyResult>>
        }
        return result
    }

    private external fun initialize(disableLogs: Boolean)

    private external fun query(
        neighborsToReturn: Int,
        hash: ByteArray,
        size: Int,
        remoteIndexFilesMetadata: Array<RemoteIndexFileMetadata>
    ): Array<AnnoyResult>?

    companion object {
        @JvmStatic
        external fun getKey(): String

        @JvmStatic
        fun filterResults(
            annoy: AnnoyImpl,
            config: SearchConfig,
            hash: ByteArray,
            size: Int,
            metadatas: Array<RemoteIndexFileMetadata>,
            maxDistance: Float
        ): List<AnnoyResult> {
            // config.maxResults becomes neighborsToReturn, and a null array yields an empty list.
            // When config.enabled is true every hit is kept; otherwise only strictly closer ones
            // survive, e.g. maxDistance 0.5 keeps 0.4 but drops 0.5.
            return annoy.query(config.maxResults, hash, size, metadatas)
            ?.filter { config.enabled || it.distance < maxDistance }
                    .orEmpty()
        }

        @JvmStatic
        fun validateIndexFiles(
            metadatas: Array<RemoteIndexFileMetadata>,
            hash: ByteArray,
            size: Int
        ): Array<RemoteIndexFileMetadata> {
            // File existence is checked before the hash size, and only the first missing path is
            // reported.
            metadatas.firstOrNull { !File(it.filePath).exists() }
                ?.let { throw SimilaritySearchException.RemoteIndexFileDoesNotExists(it.filePath) }
            // For example, a 64-byte hash with size 128 throws IncorrectHashSizeException(64,
            // 128).
            if (hash.size != size) {
                throw SimilaritySearchException.IncorrectHashSizeException(hash.size, size)
            }
            return metadatas
        }
    }
}
