package com.sylatix.face_recognition_sdk;

import android.content.Context;

import shared.InstanceProvider;
import o.Provider2;
import o.ProviderFactory;

/**
 * Builds a new MtcnnNetwork on every get() call, using the Context that contextSupplier returns at
 * that moment.
 */
public final class FaceEngineProvider implements ProviderFactory {
   public final Provider2 contextSupplier;

   public FaceEngineProvider(InstanceProvider contextSupplier) {
      this.contextSupplier = contextSupplier;
   }

   @Override
   public final Object get() {
      Context context = (Context) this.contextSupplier.get();
      return new MtcnnNetwork(context);
   }
}
