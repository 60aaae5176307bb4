/*
 * RxJava consumer of a Disposable that throws when the item is null and does nothing else with it.
 * One shared instance is used.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import java.text.SimpleDateFormat;

import o.DeviceProperties;
import io.reactivex.rxjava3.disposables.Disposable;
import o.zzfr;

public final class LogConsumer implements DeviceProperties {
   public static final LogConsumer INSTANCE;

   static {
      LogConsumer consumer = new LogConsumer();
      INSTANCE = consumer;
   }

   @Override
   public final void accept(Object item) {
      if ((Disposable)item == null) {
         throw zzfr.values(new NullPointerException(zzfr.HWType("it")), zzfr.class.getName());
      } else {
         // The shared date format is read but not used here.
         SimpleDateFormat dateFormat = LogsKt.dateFormat;
      }
   }
}
