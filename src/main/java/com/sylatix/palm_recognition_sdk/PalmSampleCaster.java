package com.sylatix.palm_recognition_sdk;

import shared.Mapper;

public final class PalmSampleCaster implements Mapper {
    public static final PalmSampleCaster instance = new PalmSampleCaster();

    @Override
    public final Object apply(Object input) {
        // Throws ClassCastException when the event is not a PalmSampleData.
        UiEvent it = (UiEvent) input;
        return (PalmSampleData) it;
    }
}
