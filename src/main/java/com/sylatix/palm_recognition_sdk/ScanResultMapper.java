/*
 * Turns a pair of a palm sample and its liveness status into a Results value. A status other than
 * PASSED fails with ProofOfLivenessFailedException. A sample whose template does not match the
 * hand selected in the view model fails with IncorrectPalmScannedException. Otherwise the result
 * is a success carrying the sample.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.palm_recognition_sdk.data.exception.ScanPalmException;

import kotlin.Pair;

import common.Preconditions;
import common.Results;
import io.reactivex.rxjava3.functions.Function;

public final class ScanResultMapper
  implements Function
{
  public final PalmScanViewModel viewModel;

  public ScanResultMapper(PalmScanViewModel viewModel)
  {
    this.viewModel = viewModel;
  }

  @Override
  public final Object apply(Object value)
  {
    Pair pair = (Pair)value;
    if (pair == null) {
      throw Preconditions.throwNpe(new NullPointerException(Preconditions.paramMessage("<name for destructuring parameter 0>")), Preconditions.class.getName());
    }
    PalmSampleData sample = (PalmSampleData)pair.component1();
    LivenessStatusEvent livenessEvent = (LivenessStatusEvent)pair.component2();

    // Liveness is checked first, so a sample that fails both checks is reported as a liveness
    // failure.
    if (livenessEvent.status != PalmVerificationResult.PASSED) {
      return Results.failure(ScanPalmException.ProofOfLivenessFailedException.INSTANCE);
    }

    return PalmScanViewModel.isTemplateForSelectedHand(viewModel, sample.biometricTemplate) ? Results.success(sample) : Results.failure(ScanPalmException.IncorrectPalmScannedException.INSTANCE);
  }
}
