/*
 * Records one issue for a session. invoke unpacks a SessionFileInfo into its session id, file
 * name, timestamp, description and fatal flag, and returns the Completable from the repository's
 * insertFileInfo for that data.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.data.usecase.UseCase;

import io.reactivex.rxjava3.core.Completable;
import o.NullChecks;

public final class IssueSubmitUseCase implements UseCase.CompletableUseCase {
   public final IssueInfoRepository issueRepository;

   public IssueSubmitUseCase(IssueInfoRepository issueRepository) {
      if(issueRepository == null) {
         NullChecks.throwParameterIsNull("issueRepository");
      }
      this.issueRepository = issueRepository;
   }

   @Override
   public final Completable invoke(Object param) {
      SessionFileInfo fileInfo = (SessionFileInfo)param;
      // A null param throws a NullPointerException naming "param" before the repository is
      // touched.
      if(fileInfo == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("param")), NullChecks.class.getName());
      }
      return this.issueRepository.insertFileInfo(fileInfo.sessionId, fileInfo.fileName, fileInfo.timestamp, fileInfo.description, fileInfo.isFatal);
   }
}
