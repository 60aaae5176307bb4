/*
 * FaceScanEvent that carries a BiometricTemplate; the constructor rejects a null template through
 * NullChecks before storing it.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.utils_data.BiometricTemplate;

import o.NullChecks;

public final class TemplateHolder extends FaceScanEvent {
   public final BiometricTemplate biometricTemplate;

   public TemplateHolder(BiometricTemplate biometricTemplate) {
      super();
      if (biometricTemplate == null) {
         NullChecks.throwParameterIsNull("biometricTemplate");
      }

      this.biometricTemplate = biometricTemplate;
   }
}
