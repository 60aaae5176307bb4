/*
 * Declares no members of its own; it only names a UseCase.SyncUseCase type for error reports.
 */
package com.sylatix.report_sdk;

import com.sylatix.core.data.usecase.UseCase;

public interface ErrorReportSyncUseCase extends UseCase.SyncUseCase
{
}
