/*
 * An Rx function that ignores its Unit input and reads the SCAN_FACE_INSTRUCTION_KEY flag from the
 * owning session's lazily obtained SharedPreferences, yielding false when the key is unset.
 */
package com.sylatix.face_recognition_sdk;

import android.content.SharedPreferences;

import kotlin.Unit;

import io.reactivex.rxjava3.functions.Function;

public final class FaceInstructionFlagMapper implements Function {
    public final FaceScanSession owner;

    public FaceInstructionFlagMapper(FaceScanSession faceScanSession) {
        this.owner = faceScanSession;
    }

    @Override
    public final Object apply(Object o1) {
        Unit unit = (Unit) o1;
        return Boolean.valueOf(((SharedPreferences) this.owner.faceSettings.lazyHelper.getValue()).getBoolean("SCAN_FACE_INSTRUCTION_KEY", false));
    }
}
