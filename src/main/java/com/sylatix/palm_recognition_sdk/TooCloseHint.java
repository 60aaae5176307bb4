/*
 * Stateless hint that carries the screen_scan_palm_move_back_hint string. Every TooCloseHint
 * equals every other one and shares a fixed hash code, and its text form is TooClose.
 */
package com.sylatix.palm_recognition_sdk;

public final class TooCloseHint extends PalmState
{
  public static final TooCloseHint INSTANCE = new TooCloseHint();
  public TooCloseHint()
  {
    super(R.string.screen_scan_palm_move_back_hint);
  }

  @Override
  public final boolean equals(Object other)
  {
    if (this == other) {
      return true;
    }
    if (!(other instanceof TooCloseHint)) {
      return false;
    }
    return true;
  }

  @Override
  public final int hashCode()
  {
    return -262707049;
  }

  @Override
  public final String toString()
  {
    return "TooClose";
  }
}
