/*
 * Dagger factory that builds an InjectingSavedStateViewModelFactory from the map of assisted view
 * model factories given by its provider; each get call reads the map again and wraps it in a new
 * factory.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.utils_ui.di.factory.InjectingSavedStateViewModelFactory;

import java.util.Map;

import o.WakeLockEvent;
import dagger.internal.Factory;
import javax.inject.Provider;
import o.zzfr;

public final class InjectingFactoryProvider implements Factory {
	public final PalmSdkConstants module;
	public final Provider assistedFactories;

	@Override
	public final Object get() {
		Map factories = (Map)this.assistedFactories.get();

		if (factories == null) {
			zzfr.RemoteActionCompatParcelizer("assistedFactories");
		}

		return new InjectingSavedStateViewModelFactory(factories);
	}

	public InjectingFactoryProvider(PalmSdkConstants module, WakeLockEvent assistedFactories) {
		this.module = module;
		this.assistedFactories = assistedFactories;
	}
}
