/*
 * Builds a new InjectingSavedStateViewModelFactory on each get() call from the map returned by the
 * assistedFactories provider.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.utils_ui.di.factory.InjectingSavedStateViewModelFactory;

import java.util.Map;

import o.WakeLockEvent;
import common.Preconditions;
import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Provider {

    public final FaceScanHelper provider;
    public final Provider assistedFactories;

    public ViewModelFactoryProvider(final FaceScanHelper provider, WakeLockEvent assistedFactories) {
        this.provider = provider;
        this.assistedFactories = assistedFactories;
    }

    public final Object get() {
        // The map is fetched from the provider anew on every call, not cached.
        final Map assistedFactoriesMap = (Map) assistedFactories.get();
        // A null map fails at once with a NullPointerException whose message names
        // assistedFactories, passed through Preconditions.trimStackTrace.
        if (assistedFactoriesMap == null) {
            throw Preconditions.trimStackTrace(new NullPointerException(Preconditions.nullParameterMessage("assistedFactories")), Preconditions.class.getName());
        } else {
            return (InjectingSavedStateViewModelFactory) (new InjectingSavedStateViewModelFactory(assistedFactoriesMap));
        }

    }
}
