/*
 * Dagger factory whose get builds a new ReportSDK for the palm-recognition component from the
 * provided context. PalmSdkComponent wraps it in DoubleCheck, so in that wiring it is built only
 * once.
 */
package com.sylatix.palm_recognition_sdk;

import android.content.Context;

import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ReportSdkProvider implements Factory {
   public final PalmSdkConstants sdkConfig;
   public final Provider contextProvider;

   public ReportSdkProvider(PalmSdkConstants sdkConfig, Provider contextProvider) {
      this.sdkConfig = sdkConfig;
      this.contextProvider = contextProvider;
   }

   @Override
   public final Object get() {
      Context context = (Context) this.contextProvider.get();
      ReportSDK reportSdk = ReportSDK.Companion.create(context, ReportComponent.PalmRecognition.INSTANCE);
      // A null from create becomes a NullPointerException with Dagger's message for non-nullable
      // provides methods.
      if (reportSdk == null) {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }

      return reportSdk;
   }
}
