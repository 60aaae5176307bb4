/*
 * Stateless predicate, shared through INSTANCE, that passes only UiEvents that are PalmSampleData.
 * A null value throws NullPointerException instead of returning false.
 */
package com.sylatix.palm_recognition_sdk;

import common.Filter;
import common.Preconditions;

public final class ScanResultFilter
  implements Filter
{
  public static final ScanResultFilter INSTANCE = new ScanResultFilter();

  @Override
  public final boolean test(Object value)
  {
    UiEvent event = (UiEvent)value;
    if (event == null) {
      throw Preconditions.throwNpe(new NullPointerException(Preconditions.paramMessage("it")), Preconditions.class.getName());
    }

    return event instanceof PalmSampleData;
  }
}
