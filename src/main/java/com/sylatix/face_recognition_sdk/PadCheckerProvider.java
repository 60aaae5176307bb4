/*
 * Dagger factory that builds a PadLivenessChecker around whatever its provider yields; that value
 * must be a PassiveLivenessModel, since the checker casts it before evaluating.
 */
package com.sylatix.face_recognition_sdk;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class PadCheckerProvider implements Factory {
    public final Provider passivePolProvider;

    public PadCheckerProvider(Provider passivePolProvider) {
        this.passivePolProvider = passivePolProvider;
    }

    @Override
    public final Object get() {
        FaceSdkMarker passivePol = (FaceSdkMarker) this.passivePolProvider.get();
        return new PadLivenessChecker(passivePol);
    }
}
