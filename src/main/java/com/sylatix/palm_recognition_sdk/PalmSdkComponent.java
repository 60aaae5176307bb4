package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import lib.CachedProviders;
import lib.DependencyProvider;
import lib.InstanceFactories;
import lib.MapFactorySupport;
import lib.ProviderMapFactory;
import lib.ProvisionFactory;

public final class PalmSdkComponent implements PalmCallbackMarker {
   public final ProvisionFactory contextProvider;
   public final DependencyProvider cameraControllerProvider;
   public final DependencyProvider configProvider;
   public final DependencyProvider scanProvider;
   public final ProvisionFactory viewModelProvider;
   public final DependencyProvider eventProvider;
   public final DependencyProvider useCaseProvider;

   /**
    * Inputs are built in dependency order: the context wrapper first, then the camera controller,
    * report SDK and metric providers, because the view model bundle and the client provider both
    * take them.
    */
   public PalmSdkComponent(PalmSdkConstants sdkConfig, Context context) {
      this.contextProvider = InstanceFactories.wrap(context);
      this.cameraControllerProvider = CachedProviders.cached(new PalmContextProvider(this.contextProvider));
      this.configProvider = CachedProviders.cached(new ReportSdkProvider(sdkConfig, this.contextProvider));
      this.scanProvider = CachedProviders.cached(new MetricSdkProvider(sdkConfig, this.contextProvider));
      // The same three provider objects are handed to the view model bundle here and to the client
      // provider at the end.
      ServiceBundle serviceBundle = new ServiceBundle(this.cameraControllerProvider, this.configProvider, this.scanProvider);
      this.viewModelProvider = InstanceFactories.wrap(new AssistedPalmViewModelFactory(serviceBundle));
      // Maps the view model class to its factory
      MapFactorySupport.Builder builder = ProviderMapFactory.builder().put(PalmScanViewModel.class, this.viewModelProvider);
      // The map has exactly one entry, keyed by PalmScanViewModel.class.
      ProviderMapFactory viewModelFactories = new ProviderMapFactory<>(builder.entries, (byte) 0);
      this.eventProvider = CachedProviders.cached(new InjectingFactoryProvider(sdkConfig, viewModelFactories));
      DependencyProvider sessionFactoryProvider = CachedProviders.cached(PalmDefaults.provider);
      this.useCaseProvider = CachedProviders.cached(new PalmClientProvider(this.contextProvider, sessionFactoryProvider, this.cameraControllerProvider, this.configProvider, this.scanProvider));
   }
}
