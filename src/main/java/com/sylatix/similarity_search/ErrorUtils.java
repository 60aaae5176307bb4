/*
 * Reduces a Throwable to a display message and a numeric error code, unwrapping RxJava's
 * CompositeException where it bundles several failures. Both methods reject a null throwable.
 */
package com.sylatix.similarity_search;

import com.sylatix.similarity_search.data.exception.DeduplicationException;
import com.sylatix.similarity_search.data.exception.SimilaritySearchException;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.List;

import kotlin.collections.CollectionsKt;

import o.zzfr;

public abstract class ErrorUtils {
    public static final String getErrorMessage(Throwable throwable) {
        if (throwable == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
        }
        if (throwable instanceof CompositeException) {
            // Each inner message is followed by a newline, so errors with messages a and b give
            // "a\nb\n"; a null message is appended as the text null.
            StringBuilder errorBuilder = new StringBuilder();
            Iterable<Throwable> compositeErrors = ((CompositeException) throwable).getExceptions();

            zzfr.valueOf(compositeErrors, "");
            for (Throwable error : compositeErrors) {
                String message2 = error.getMessage();
                errorBuilder.append(message2 + "\n");
            }
            return errorBuilder.toString();
        }
        // For a plain throwable the message is returned as is and may be null.
        return throwable.getMessage();
    }

    public static final int getErrorCode(Throwable throwable) {
        if (throwable == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("<this>")), zzfr.class.getName());
        }
        if (throwable instanceof CompositeException) {
            CompositeException compositeException = (CompositeException) throwable;
            // Only a composite holding exactly one exception is unwrapped, so a CompositeException
            // wrapping just an IncorrectIndexFile returns 4002; with two or more exceptions it
            // matches none of the checks below.
            if (compositeException.getExceptions().size() == 1) {
                List<Throwable> exceptions = compositeException.getExceptions();
                zzfr.valueOf(exceptions, "");
                throwable = CollectionsKt.first(exceptions);
            }
        }
        // Each known deduplication or similarity search exception maps to a fixed code from 4000
        // to 4012; no branch returns 4005.
        if (throwable instanceof DeduplicationException.MissingHashException) {
            return 4000;
        }
        if (throwable instanceof DeduplicationException.MissingVendorException) {
            return 4001;
        }
        if (throwable instanceof DeduplicationException.IncorrectIndexFile) {
            return 4002;
        }
        if (throwable instanceof DeduplicationException.IncorrectMappingSizeResult) {
            return 4003;
        }
        if (throwable instanceof DeduplicationException.IncorrectGuidMappingResult) {
            return 4004;
        }
        if (throwable instanceof SimilaritySearchException.IncorrectHashSizesToCompareException) {
            return 4006;
        }
        if (throwable instanceof SimilaritySearchException.IndexFileCreationException) {
            return 4007;
        }
        if (throwable instanceof SimilaritySearchException.IncorrectPartNumberToProcess) {
            return 4008;
        }
        if (throwable instanceof SimilaritySearchException.IncorrectHashSizeException) {
            return 4009;
        }
        if (throwable instanceof SimilaritySearchException.FileContentCorruptedException) {
            return 4010;
        }
        if (throwable instanceof SimilaritySearchException.RemoteIndexFileDoesNotExists) {
            return 4011;
        }
        if (throwable instanceof SimilaritySearchException.LocalIndexFileDoesNotExists) {
            return 4012;
        }
        // Unknown exception types, including composites of several exceptions, give 0 rather than
        // failing.
        return 0;
    }
}
