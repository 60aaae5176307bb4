/*
 * Dagger factory that builds a one-time WorkManager request for WorkManagerOneTimeWorker. It takes
 * constraints from the injected provider, tags the request, and sets a linear 30-second backoff
 * and a 30-second initial delay. Each get call builds a new request.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.worker.WorkManagerOneTimeWorker;

import java.util.concurrent.TimeUnit;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import dagger.internal.Factory;
import javax.inject.Provider;
import o.Preconditions;
import androidx.work.Constraints;

public final class UploadWorkRequestProvider implements Factory {
  public final UploadWorkFactory module;
  public final Provider constraintsProvider;

  public UploadWorkRequestProvider(UploadWorkFactory module, WorkConstraintsProvider constraintsProvider) {
    this.module = module;
    this.constraintsProvider = constraintsProvider;
  }

  @Override
  public final Object get() {
    Constraints configurations = (Constraints) constraintsProvider.get();
    // Missing constraints fail with a NullPointerException naming constraints, before any builder
    // is created.
    if (configurations == null) {
      throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("constraints")), Preconditions.class.getName());
    }
    WorkRequest.Builder type = new OneTimeWorkRequest.Builder(WorkManagerOneTimeWorker.class);
    // The two tags let WorkManager look up or cancel this work by tag.
    type.addTag("upload_worker");
    type.addTag("onetime_upload");
    androidx.work.BackoffPolicy policy = androidx.work.BackoffPolicy.LINEAR;
    TimeUnit unit = TimeUnit.SECONDS;
    // With LINEAR backoff, each retry waits 30 seconds longer than the one before: 30, 60, then 90
    // seconds.
    type.setBackoffCriteria(policy, 30L, unit);
    type.setConstraints(configurations);
    // The first run starts no sooner than 30 seconds after enqueueing, and only once the
    // constraints are met.
    type.setInitialDelay(30L, unit);
    OneTimeWorkRequest enabled = (OneTimeWorkRequest) type.build();
    // Keeps Dagger's rule that a non-nullable provided value is never null.
    if (enabled == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return (OneTimeWorkRequest) enabled;
  }
}
