package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import lib.CachingProviders;
import lib.DependencyProvider;
import lib.InstanceProviders;
import lib.ProvisionFactory;
import o.WakeLockEvent;
import o.registerEvent;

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
      this.contextProvider = InstanceProviders.of(context);
      this.cameraControllerProvider = CachingProviders.wrap(new PalmContextProvider(this.contextProvider));
      this.configProvider = CachingProviders.wrap(new ReportSdkProvider(sdkConfig, this.contextProvider));
      this.scanProvider = CachingProviders.wrap(new MetricSdkProvider(sdkConfig, this.contextProvider));
      // The same three provider objects are handed to the view model bundle here and to the client
      // provider at the end.
      ServiceBundle serviceBundle = new ServiceBundle(this.cameraControllerProvider, this.configProvider, this.scanProvider);
      this.viewModelProvider = InstanceProviders.of(new AssistedPalmViewModelFactory(serviceBundle));
      // Maps the view model class to its factory
      registerEvent.valueOf builder = WakeLockEvent.valueOf().ReaderException(PalmScanViewModel.class, this.viewModelProvider);
      // The map has exactly one entry, keyed by PalmScanViewModel.class.
      WakeLockEvent viewModelFactories = new WakeLockEvent<>(builder.RemoteActionCompatParcelizer, (byte) 0);
      this.eventProvider = CachingProviders.wrap(new InjectingFactoryProvider(sdkConfig, viewModelFactories));
      DependencyProvider sessionFactoryProvider = CachingProviders.wrap(PalmDefaults.provider);
      this.useCaseProvider = CachingProviders.wrap(new PalmClientProvider(this.contextProvider, sessionFactoryProvider, this.cameraControllerProvider, this.configProvider, this.scanProvider));
   }
}
