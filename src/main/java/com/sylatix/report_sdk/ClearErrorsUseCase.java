/*
 * Builds the use case that empties stored error reports. invoke wraps a DeleteAllErrorsCallable in
 * a Completable, so nothing is deleted until a subscriber runs it.
 */
package com.sylatix.report_sdk;

import com.sylatix.core.data.usecase.UseCase;

import io.reactivex.rxjava3.core.Completable;
import o.zzfr;

public final class ClearErrorsUseCase implements UseCase.CompletableNoParamUseCase {
    public final ErrorReportRepository errorReportRepository;

    public ClearErrorsUseCase(ErrorReportRepository errorReportRepository) {
        if (errorReportRepository == null) {
            zzfr.RemoteActionCompatParcelizer("errorReportRepository");
        }
        this.errorReportRepository = errorReportRepository;
    }

    @Override // com.sylatix.core.data.usecase.UseCase.CompletableNoParamUseCase
    public final Completable invoke() {
        // The cast needs the repository's DAO to be the concrete ErrorReportDaoImpl, because the
        // callable reads its prepared statement and database directly.
        ErrorReportDaoImpl errorReportDao = (ErrorReportDaoImpl) this.errorReportRepository.errorReportDao;
        return Completable.fromCallable(new DeleteAllErrorsCallable(errorReportDao));
    }
}
