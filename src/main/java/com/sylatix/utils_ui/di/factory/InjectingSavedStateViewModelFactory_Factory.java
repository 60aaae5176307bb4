/*
 * Supplies InjectingSavedStateViewModelFactory objects to a Dagger graph. create wraps a provider
 * of the map from ViewModel class to its assisted factory, and each get call reads that provider
 * and passes the map to newInstance.
 */
package com.sylatix.utils_ui.di.factory;

import java.util.Map;

import dagger.internal.Factory;
import javax.inject.Provider;
import androidx.lifecycle.ViewModel;

public final class InjectingSavedStateViewModelFactory_Factory implements Factory<InjectingSavedStateViewModelFactory> {
  private final Provider<Map<Class<? extends ViewModel>, AssistedSavedStateViewModelFactory<? extends ViewModel>>> assistedFactoriesProvider;

  public InjectingSavedStateViewModelFactory_Factory(Provider<Map<Class<? extends ViewModel>, AssistedSavedStateViewModelFactory<? extends ViewModel>>> assistedFactoriesProvider) {
    this.assistedFactoriesProvider = assistedFactoriesProvider;
  }

  @Override
  public InjectingSavedStateViewModelFactory get() {
    // The provider is queried on every call and nothing is cached here, so each get returns a new
    // factory built from whatever map the provider yields at that moment.
    return newInstance(assistedFactoriesProvider.get());
  }

  public static InjectingSavedStateViewModelFactory_Factory create(Provider<Map<Class<? extends ViewModel>, AssistedSavedStateViewModelFactory<? extends ViewModel>>> assistedFactoriesProvider) {
    return new InjectingSavedStateViewModelFactory_Factory(assistedFactoriesProvider);
  }

  public static InjectingSavedStateViewModelFactory newInstance(Map<Class<? extends ViewModel>, AssistedSavedStateViewModelFactory<? extends ViewModel>> assistedFactories) {
    return new InjectingSavedStateViewModelFactory(assistedFactories);
  }
}
