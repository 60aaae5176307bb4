/*
 * Records a metric for each scan error it receives. A CompositeException holding exactly one cause
 * is first unwrapped to that cause. The error is then mapped to an end reason and saved through
 * the MetricSDK's MetricManager. The metric is built by PalmScanViewModel.buildMetric with no hand
 * side, so it carries the plain palm type. For example, a composite with one
 * ProofOfLivenessFailedException saves end reason 2001, while a composite with two causes stays
 * wrapped and saves 0.
 */
package com.sylatix.palm_recognition_sdk;

import com.sylatix.metric.domain.manager.metric.MetricManager;
import com.sylatix.palm_recognition_sdk.data.exception.ScanPalmException;

import io.reactivex.rxjava3.exceptions.CompositeException;

import java.util.List;

import kotlin.collections.CollectionsKt;

import common.ErrorConsumer;
import common.Preconditions;

public final class ScanErrorMetricConsumer
  implements ErrorConsumer
{
  public final PalmScanViewModel viewModel;

  public ScanErrorMetricConsumer(PalmScanViewModel viewModel)
  {
    this.viewModel = viewModel;
  }

  @Override
  public final void accept(Object value) {
    Throwable it = (Throwable)value;
    if (it != null) {
      MetricManager metricManager = viewModel.metricSDK.getMetricManager();
      PalmScanViewModel viewModel = this.viewModel;

      if (it == null) {
        throw Preconditions.throwNpe(new NullPointerException(Preconditions.paramMessage("<this>")), Preconditions.class.getName());
      }
      // A composite holding a single cause is reported as that cause
      if ((it instanceof CompositeException)) {
        CompositeException exception = (CompositeException)it;

        if (exception.getExceptions().size() == 1) {
          List exceptions = exception.getExceptions();
          Preconditions.checkExpressionValueIsNotNull(exceptions, "");
          it = (Throwable)CollectionsKt.first(exceptions);
        }

      }

      // 2000: wrong palm scanned, 2001: liveness check failed, 0: any other error
      metricManager.saveMetric(PalmScanViewModel.buildMetric(viewModel, it instanceof ScanPalmException.IncorrectPalmScannedException ? 2000 : it instanceof ScanPalmException.ProofOfLivenessFailedException ? 2001 : 0, null));

      return;
    }

    // A null error throws NullPointerException and saves nothing.
    throw Preconditions.throwNpe(new NullPointerException(Preconditions.paramMessage("it")), Preconditions.class.getName());
  }
}
