/*
 * Maps a failed scan's throwable to an AttemptErrorCode in three steps: reject a null argument
 * with a wrapped NullPointerException, unwrap a one-element CompositeException, then test the
 * result against two ScanPalmException subtypes, falling back to UNKNOWN for anything else.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.data.exception.ScanPalmException;
import com.sylatix.utils_data.AttemptErrorCode;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.List;

import kotlin.collections.CollectionsKt;

import o.Preconditions;

/**
 * Scan attempt error mapper.
 */
public abstract class AttemptErrorMapper {
    /**
     * Maps a scan error to an attempt error code; a composite exception holding a single
     * exception is mapped by that exception.
     *
     * @return error code
     */
    public static final AttemptErrorCode toAttemptErrorCode(Throwable th) {
        AttemptErrorCode attemptErrorCode;
        if (th == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("<this>")),
                    Preconditions.class.getName());
        } else {
            if (th instanceof CompositeException) {
                CompositeException compositeException = (CompositeException) th;
                // Only a size of exactly one unwraps; a composite with two or more inner
                // exceptions stays as is and goes through the type checks as the composite itself.
                if (compositeException.getExceptions().size() == 1) {
                    List<Throwable> exceptions = compositeException.getExceptions();
                    Preconditions.checkNotNull(exceptions, "");
                    th = (Throwable)CollectionsKt.first(exceptions);
                }
            }
                // Example: a CompositeException holding just a ProofOfLivenessFailedException
                // yields PALM_PROOF_OF_LIVENESS_EXCEPTION, while a bare IllegalStateException
                // yields UNKNOWN.
                attemptErrorCode = th instanceof ScanPalmException.IncorrectPalmScannedException
                        ? AttemptErrorCode.INCORRECT_PALM_SCANNED_EXCEPTION
                        : (th instanceof ScanPalmException.ProofOfLivenessFailedException
                        ? AttemptErrorCode.PALM_PROOF_OF_LIVENESS_EXCEPTION
                        : AttemptErrorCode.UNKNOWN);
            return attemptErrorCode;
        }
    }
}
