/*
 * Dagger factory that creates a MetricSDK for the face-recognition metric component each time
 * get() runs. The Context comes from the injected provider; a null context and a null result from
 * MetricSDK.Companion.create both end in NullPointerException, the second with Dagger's message
 * for non-nullable provides methods.
 */
package com.sylatix.face_recognition_sdk;

import android.content.Context;

import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;

import dagger.internal.Factory;
import javax.inject.Provider;
import o.NullChecks;

public final class MetricSdkProvider implements Factory {
   public final FaceScanHelper config;
   public final Provider contextSupplier;

   public MetricSdkProvider(FaceScanHelper config, Provider contextSupplier) {
      this.config = config;
      this.contextSupplier = contextSupplier;
   }

   @Override
   public final Object get() {
      Context context = (Context) this.contextSupplier.get();
      if (context == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("context")), NullChecks.class.getName());
      } else {
         MetricSDK sdk = MetricSDK.Companion.create(context, MetricComponent.FaceRecognition.INSTANCE);
         if (sdk == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
         } else {
            return (MetricSDK) sdk;
         }
      }
   }
}
