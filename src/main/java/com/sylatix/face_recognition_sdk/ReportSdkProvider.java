/*
 * A Dagger factory that builds the face-recognition ReportSDK. Each get call pulls a Context from
 * the injected provider and asks ReportSDK.Companion.create for an instance tagged with the
 * FaceRecognition report component.
 */
package com.sylatix.face_recognition_sdk;

import android.content.Context;

import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.Preconditions;

public final class ReportSdkProvider implements Factory {
   public final FaceScanHelper sdkHolder;
   public final Provider contextProvider;

   public ReportSdkProvider(FaceScanHelper sdkHolder, Provider contextProvider) {
      this.sdkHolder = sdkHolder;
      this.contextProvider = contextProvider;
   }

   /**
    * A null Context throws NullPointerException. A null result from create also throws, with
    * Dagger's standard message, so injection fails instead of handing out null.
    */
   @Override
   public final Object get() {
      Context context = (Context)this.contextProvider.get();
      if (context == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("context")), Preconditions.class.getName());
      } else {
         ReportSDK reportSdk = ReportSDK.Companion.create(context, ReportComponent.FaceRecognition.INSTANCE);
         if (reportSdk == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         } else {
            return reportSdk;
         }
      }
   }
}
