package com.sylatix.palm_recognition_sdk;

import o.AndroidUtilsLight;
import o.Provider2;

/**
 * Groups the camera, palm and metrics providers. The constructor accepts AndroidUtilsLight values
 * and stores them as Provider2.
 */
public final class ServiceBundle {
    public final Provider2 cameraService;

    public final Provider2 palmService;

    public final Provider2 metricsService;

    public ServiceBundle(AndroidUtilsLight cameraService,
                         AndroidUtilsLight palmService, AndroidUtilsLight metricsService) {
        this.cameraService = cameraService;
        this.palmService = palmService;
        this.metricsService = metricsService;
    }
}
