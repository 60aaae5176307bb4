/*
 * Palm event that carries one BiometricTemplate in a public final field; a null template is handed
 * to Preconditions.checkParameterIsNotNull before the field is stored.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.utils_data.BiometricTemplate;

import common.Preconditions;

public final class BiometricTemplateEvent extends PalmEvent
{
  public final BiometricTemplate biometricTemplate;

  public BiometricTemplateEvent(BiometricTemplate paramBiometricTemplate)
  {
    if (paramBiometricTemplate == null) {
      Preconditions.checkParameterIsNotNull("biometricTemplate");
    }

    this.biometricTemplate = paramBiometricTemplate;
  }
}
