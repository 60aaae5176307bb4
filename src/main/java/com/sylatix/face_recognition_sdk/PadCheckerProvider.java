package com.sylatix.face_recognition_sdk;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.zzau;

/**
 * Each get builds a new PadLivenessChecker; the handle must yield a FaceSdkMarker or the cast
 * fails.
 */
public final class PadCheckerProvider implements WakeLockTracker {
    public final zzau passivePolProvider;

    public PadCheckerProvider(AndroidUtilsLight passivePolProvider) {
        this.passivePolProvider = passivePolProvider;
    }

    @Override
    public final Object get() {
        FaceSdkMarker passivePol = (FaceSdkMarker) this.passivePolProvider.get();
        return new PadLivenessChecker(passivePol);
    }
}
