/*
 * Hint state whose string is chosen by palm side: the left caregiver scan-information string when
 * the side equals Left, otherwise the right one.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.data.PalmSide;

import common.Preconditions;

public final class PalmSideCaregiverHint extends PalmState
{
  public PalmSideCaregiverHint(PalmSide parmSide)
  {
    super((parmSide == null ? PalmSide.Left.INSTANCE == null : parmSide.equals(PalmSide.Left.INSTANCE)) ? R.string.screen_scan_palm_left_scan_information_caregiver : R.string.screen_scan_palm_right_scan_information_caregiver);

    if (parmSide == null) {
      Preconditions.checkParameterIsNotNull("palmSide");
    }
  }
}
