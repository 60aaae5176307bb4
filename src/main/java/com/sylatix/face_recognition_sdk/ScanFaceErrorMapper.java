/*
 * Maps pipeline errors to numeric codes and to AttemptErrorCode values. Both methods first unwrap
 * an RxJava CompositeException that holds exactly one inner exception, then match on the
 * ScanFaceException subtype. Composites with two or more causes, and any unmatched type, fall
 * through to the default, which is 0 or UNKNOWN.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;
import com.sylatix.utils_data.AttemptErrorCode;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.List;

import kotlin.collections.CollectionsKt;

import o.Preconditions;

public abstract class ScanFaceErrorMapper {
    public static final int toErrorCode(Throwable error) {
        // A null receiver throws NullPointerException instead of mapping to a default code.
        if (error == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterNullMessage("<this>")), Preconditions.class.getName());
        }
        // Only one level is unwrapped: a single-entry composite nested inside another stays
        // wrapped after this step and maps to the default.
        if ((error instanceof CompositeException) && ((CompositeException) error).getExceptions().size() == 1) {
            List<Throwable> exceptions = ((CompositeException) error).getExceptions();
            Preconditions.checkNotNullExpressionValue(exceptions, "");
            error = (Throwable) CollectionsKt.first((List) exceptions);
        }
        if ((error instanceof ScanFaceException.PassivePoLLoadingException) || (error instanceof ScanFaceException.PassivePoLTransformationException)) {
            return 1000;
        }
        return error instanceof ScanFaceException.FaceNotDetectedException ? 1001 : 0;
    }

    public static final AttemptErrorCode toAttemptErrorCode(Throwable error) {
        if (error == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.createParameterNullMessage("<this>")), Preconditions.class.getName());
        }
        if ((error instanceof CompositeException) && ((CompositeException) error).getExceptions().size() == 1) {
            List<Throwable> exceptions = ((CompositeException) error).getExceptions();
            Preconditions.checkNotNullExpressionValue(exceptions, "");
            error = (Throwable) CollectionsKt.first((List) exceptions);
        }
        // Only the transformation exception matches here. PassivePoLLoadingException, which
        // toErrorCode maps to 1000, falls through to UNKNOWN.
        if (error instanceof ScanFaceException.PassivePoLTransformationException) {
            return AttemptErrorCode.FACE_PROOF_OF_LIVENESS_EXCEPTION;
        }
        return error instanceof ScanFaceException.FaceNotDetectedException ? AttemptErrorCode.FACE_NOT_FOUND : AttemptErrorCode.UNKNOWN;
    }
}
