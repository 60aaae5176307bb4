/*
 * Immutable holder that hands three javax.inject Providers, for camera, palm and metrics services,
 * to one consumer as public final fields; nothing here calls get(), so building a bundle resolves
 * none of the services.
 */
package com.sylatix.palm_recognition_sdk;

import javax.inject.Provider;

/**
 * Groups the camera, palm and metrics providers.
 */
public final class ServiceBundle {
    public final Provider cameraService;

    public final Provider palmService;

    public final Provider metricsService;

    public ServiceBundle(Provider cameraService,
                         Provider palmService, Provider metricsService) {
        this.cameraService = cameraService;
        this.palmService = palmService;
        this.metricsService = metricsService;
    }
}
