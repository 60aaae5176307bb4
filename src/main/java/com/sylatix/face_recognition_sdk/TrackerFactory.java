/*
 * Dagger factory returning a new OpenCvImageProcessor on each get.
 */
package com.sylatix.face_recognition_sdk;

import dagger.internal.Factory;

public final class TrackerFactory implements Factory {
    @Override
    public final Object get() {
        return new OpenCvImageProcessor();
    }
}
