/*
 * Handles a finished palm sample: it works out whether the sample's template is for a right hand,
 * saves a metric built from that flag through the view model's metric manager, then emits a
 * PalmFlagEvent with the same flag on the view model's event subject.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.utils_data.HandSide;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.PalmModality;

import o.Preconditions;
import o.ResultConsumer;

/**
 * Builds capture result palm flag event.
 */
public final class CaptureResultConsumer implements ResultConsumer {
    public final PalmScanViewModel model;

    public CaptureResultConsumer(PalmScanViewModel model) {
        this.model = model;
    }

    @Override
    public final void accept(Object value) {
        PalmSampleData sampleData = (PalmSampleData)value;
        if (sampleData == null) {
            throw Preconditions.wrapNpe(new NullPointerException(Preconditions.paramMessage("it")),
                    Preconditions.class.getName());
        }
        Modality modality = sampleData.biometricTemplate.getModality();
        boolean isRightHand;
        // A modality that is not a PalmModality counts as not right-handed, so left palms and
        // non-palm templates both give false.
        if (modality instanceof PalmModality) {
            isRightHand = ((PalmModality)modality).getHandSide() instanceof HandSide.Right;
        } else {
            isRightHand = false;
        }

        this.model.metricSDK.getMetricManager().saveMetric(PalmScanViewModel.buildMetric(this.model, 1,
                Boolean.valueOf(isRightHand)));

        // Subscribers to eventSubject get the event only after the metric has been saved.
        this.model.eventSubject.onNext(new PalmFlagEvent(isRightHand));
    }
}
