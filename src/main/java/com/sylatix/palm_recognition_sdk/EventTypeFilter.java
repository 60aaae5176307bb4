/*
 * Stateless singleton predicate that passes only PalmScanEvent instances. A non-UiEvent argument
 * throws ClassCastException, and null returns false.
 */
package com.sylatix.palm_recognition_sdk;

import lib.ObjectFilter;

public final class EventTypeFilter implements ObjectFilter {
   public static final EventTypeFilter INSTANCE = new EventTypeFilter();

   @Override
   public final boolean test(Object item) {
      UiEvent event = (UiEvent) item;
      return event instanceof PalmScanEvent;
   }
}
