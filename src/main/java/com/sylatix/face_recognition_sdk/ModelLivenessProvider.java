package com.sylatix.face_recognition_sdk;

import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

/**
 * Each get builds a new PassiveLivenessModel; the handle must yield a FaceModelFileProvider or the
 * cast fails.
 */
public final class ModelLivenessProvider implements WakeLockTracker {
    public final zzau modelProviderHandle;

    public ModelLivenessProvider(AndroidUtilsLight modelProviderHandle) {
        this.modelProviderHandle = modelProviderHandle;
    }

    @Override
    public final Object get() {
        FaceModelFileProvider modelFileProvider = (FaceModelFileProvider) this.modelProviderHandle.get();
        return new PassiveLivenessModel(modelFileProvider);
    }
}
