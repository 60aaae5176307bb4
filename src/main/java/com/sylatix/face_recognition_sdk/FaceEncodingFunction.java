/*
 * Combines a liveness result with a face encoding. The encoding passes through only when liveness
 * did not fail and the encoding is non-empty. The shared INSTANCE holds no state.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;

import io.reactivex.rxjava3.functions.BiFunction;
import o.zzfr;

public final class FaceEncodingFunction implements BiFunction {
    public static final FaceEncodingFunction INSTANCE = new FaceEncodingFunction();

    @Override // io.reactivex.rxjava3.functions.BiFunction
    public final Object apply(Object obj, Object obj2) {
        FaceQualityResult faceQualityResult = (FaceQualityResult) obj;
        double[] dArr = (double[]) obj2;
        if (faceQualityResult == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("passivePOLResult")), zzfr.class.getName());
        } else if (dArr == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("faceHash")), zzfr.class.getName());
        } else if (faceQualityResult instanceof FaceQualityFailed) {
            throw new ScanFaceException.PassivePoLTransformationException("Proof of liveness failed");
        } else if (dArr.length == 0) {
            throw new ScanFaceException.FaceNotDetectedException("Face encoding failed");
        } else {
            return dArr;
        }
    }
}
