/*
 * Dagger-style component that wires the palm SDK's providers from the config and the Android
 * context. The context is a fixed instance. The camera controller, ReportSDK, MetricSdkProvider
 * result, event factory and use case are each wrapped in DoubleCheck, so each is created once on
 * first use and then reused. The view model comes from an assisted factory over a bundle of the
 * camera, report and scan providers. That factory is registered in a class-keyed map that feeds
 * the injecting factory. Providers are built in dependency order, so each one must exist before
 * any provider that takes it.
 */
package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import o.WakeLockEvent;
import o.registerEvent;

public final class PalmSdkComponent implements PalmCallbackMarker {
   public final Provider contextProvider;
   public final Provider cameraControllerProvider;
   public final Provider configProvider;
   public final Provider scanProvider;
   public final Provider viewModelProvider;
   public final Provider eventProvider;
   public final Provider useCaseProvider;

   public PalmSdkComponent(PalmSdkConstants sdkConfig, Context context) {
      this.contextProvider = InstanceFactory.create(context);
      this.cameraControllerProvider = DoubleCheck.provider(new PalmContextProvider(this.contextProvider));
      this.configProvider = DoubleCheck.provider(new ReportSdkProvider(sdkConfig, this.contextProvider));
      this.scanProvider = DoubleCheck.provider(new MetricSdkProvider(sdkConfig, this.contextProvider));
      ServiceBundle serviceBundle = new ServiceBundle(this.cameraControllerProvider, this.configProvider, this.scanProvider);
      this.viewModelProvider = InstanceFactory.create(new AssistedPalmViewModelFactory(serviceBundle));
      // Maps the view model class to its factory
      registerEvent.valueOf builder = WakeLockEvent.valueOf().ReaderException(PalmScanViewModel.class, this.viewModelProvider);
      WakeLockEvent viewModelFactories = new WakeLockEvent<>(builder.RemoteActionCompatParcelizer, (byte) 0);
      this.eventProvider = DoubleCheck.provider(new InjectingFactoryProvider(sdkConfig, viewModelFactories));
      // PalmDefaults' shared factory is memoized like the others before being handed to the use
      // case.
      Provider sessionFactoryProvider = DoubleCheck.provider(PalmDefaults.provider);
      this.useCaseProvider = DoubleCheck.provider(new PalmClientProvider(this.contextProvider, sessionFactoryProvider, this.cameraControllerProvider, this.configProvider, this.scanProvider));
   }
}
