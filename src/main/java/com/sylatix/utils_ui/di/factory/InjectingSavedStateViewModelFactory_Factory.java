package com.sylatix.utils_ui.di.factory;

import java.util.Map;

import o.WakeLockTracker;
import androidx.lifecycle.ViewModel;
import o.zzau;

/**
 * Provider-style factory: each get() asks the provider for the map again and builds a new
 * InjectingSavedStateViewModelFactory, so nothing is cached between calls.
 */
public final class InjectingSavedStateViewModelFactory_Factory implements WakeLockTracker<InjectingSavedStateViewModelFactory> {
  private final zzau<Map<Class<? extends ViewModel>, AssistedSavedStateViewModelFactory<? extends ViewModel>>> assistedFactoriesProvider;

  public InjectingSavedStateViewModelFactory_Factory(zzau<Map<Class<? extends ViewModel>, AssistedSavedStateViewModelFactory<? extends ViewModel>>> assistedFactoriesProvider) {
    this.assistedFactoriesProvider = assistedFactoriesProvider;
  }

  @Override
  public InjectingSavedStateViewModelFactory get() {
    return newInstance(assistedFactoriesProvider.get());
  }

  public static InjectingSavedStateViewModelFactory_Factory create(zzau<Map<Class<? extends ViewModel>, AssistedSavedStateViewModelFactory<? extends ViewModel>>> assistedFactoriesProvider) {
    return new InjectingSavedStateViewModelFactory_Factory(assistedFactoriesProvider);
  }

  /**
   * Used when the factory map is already at hand and the provider step is not needed.
   */
  public static InjectingSavedStateViewModelFactory newInstance(Map<Class<? extends ViewModel>, AssistedSavedStateViewModelFactory<? extends ViewModel>> assistedFactories) {
    return new InjectingSavedStateViewModelFactory(assistedFactories);
  }
}
