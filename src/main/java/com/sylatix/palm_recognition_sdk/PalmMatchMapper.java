/*
 * Rx mapping step that takes a pair whose first element is a palm sample and ignores the second.
 * It returns a success result with that sample, or a failure with IncorrectPalmScannedException
 * when the view model says the sample's template is not for the selected hand.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.data.exception.ScanPalmException;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Function;
import shared.ResultFactory;

public final class PalmMatchMapper implements Function {
    public final PalmScanViewModel matcher;

    public PalmMatchMapper(PalmScanViewModel palmScanViewModel) {
        this.matcher = palmScanViewModel;
    }

    @Override
    public final Object apply(Object input) {
        Pair pair = (Pair) input;
        PalmSampleData sample = (PalmSampleData) pair.component1();
        return !PalmScanViewModel.isTemplateForSelectedHand(this.matcher, sample.biometricTemplate) ? ResultFactory.failure(ScanPalmException.IncorrectPalmScannedException.INSTANCE) : ResultFactory.success(sample);
    }
}
