/*
 * Dagger factory that builds a new MtcnnNetwork from the supplied Context on every get() call;
 * nothing is cached between calls.
 */
package com.sylatix.face_recognition_sdk;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FaceEngineProvider implements Factory {
   public final Provider contextSupplier;

   public FaceEngineProvider(Provider contextSupplier) {
      this.contextSupplier = contextSupplier;
   }

   @Override
   public final Object get() {
      Context context = (Context) this.contextSupplier.get();
      return new MtcnnNetwork(context);
   }
}
