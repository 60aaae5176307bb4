/*
 * Exposes error reporting through the ErrorManager interface by delegating to three use cases:
 * storing goes to the sync use case, reading goes to the get use case followed by mapping, and
 * clearing returns the clear use case's Completable. The reads are layered, since
 * getSerializedErrorData starts from getErrorData and maps its result once more. Both reads
 * therefore share the same size argument and container mapping. The only state kept is the three
 * use cases set in the constructor.
 */
package com.sylatix.report_sdk;

import com.sylatix.report_sdk.domain.manager.ErrorManager;

import java.util.Objects;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.core.Completable;
import o.values;
import o.zzfr;

public final class ErrorManagerImpl implements ErrorManager {
    public final ClearErrorsUseCase clearErrorsUseCase;
    public final GetErrorReportsUseCase getErrorsUseCase;
    public final ErrorReportSyncUseCase saveErrorUseCase;

    public ErrorManagerImpl(ClearErrorsUseCase clearErrorsUseCase, GetErrorReportsUseCase getErrorReportsUseCase, ErrorReportSyncUseCase errorReportSyncUseCase) {
        if (clearErrorsUseCase == null) {
            zzfr.RemoteActionCompatParcelizer("clearErrorsUseCase");
        }
        if (getErrorReportsUseCase == null) {
            zzfr.RemoteActionCompatParcelizer("getErrorsUseCase");
        }
        if (errorReportSyncUseCase == null) {
            zzfr.RemoteActionCompatParcelizer("saveErrorUseCase");
        }
        this.clearErrorsUseCase = clearErrorsUseCase;
        this.getErrorsUseCase = getErrorReportsUseCase;
        this.saveErrorUseCase = errorReportSyncUseCase;
    }

    @Override // com.sylatix.report_sdk.domain.manager.ErrorManager
    public final void storeError(Throwable throwable, boolean isFatal) {
        if (throwable == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("throwable")), zzfr.class.getName());
        }
        ((ErrorReporter) this.saveErrorUseCase).invoke(new ThrowableParam(throwable, isFatal));
    }

    @Override // com.sylatix.report_sdk.domain.manager.ErrorManager
    public final Single getErrorData(int size) {
        // The size is wrapped in a SizeParam and passed straight through. What it limits is
        // decided by GetErrorReportsUseCase.
        Single invoke = this.getErrorsUseCase.invoke(new SizeParam(size));
        ErrorReportContainerMapper errorReportContainerMapper = ErrorReportContainerMapper.INSTANCE;
        Objects.requireNonNull(errorReportContainerMapper, "mapper is null");
        // SingleMap applies ErrorReportContainerMapper to the list the source emits, turning
        // containers into request models. Nothing runs until subscription.
        Single mapped = new SingleMap(invoke, errorReportContainerMapper);
        // apply the global assembly hook when one is installed
        Function assemblyHook = values.valueOf._init_$lambda$3;
        if (assemblyHook != null) {
            mapped = (Single) values.valueOf.values(assemblyHook, mapped);
        }
        zzfr.valueOf(mapped, "");
        return mapped;
    }

    @Override // com.sylatix.report_sdk.domain.manager.ErrorManager
    public final Single getSerializedErrorData(int size) {
        // Building on getErrorData keeps the serialized output in step with the unserialized one,
        // with the same containers and size, then passes it through ErrorReportJsonMapper.
        Single errorData = getErrorData(size);
        ErrorReportJsonMapper errorReportJsonMapper = ErrorReportJsonMapper.INSTANCE;
        Objects.requireNonNull(errorReportJsonMapper, "mapper is null");
        Single mapped = new SingleMap(errorData, errorReportJsonMapper);
        // apply the global assembly hook when one is installed
        Function assemblyHook = values.valueOf._init_$lambda$3;
        if (assemblyHook != null) {
            mapped = (Single) values.valueOf.values(assemblyHook, mapped);
        }
        zzfr.valueOf(mapped, "");
        return mapped;
    }

    @Override // com.sylatix.report_sdk.domain.manager.ErrorManager
    public final Completable clearStoredErrors() {
        // The Completable is lazy, so stored reports remain until a caller subscribes to it.
        return this.clearErrorsUseCase.invoke();
    }
}
