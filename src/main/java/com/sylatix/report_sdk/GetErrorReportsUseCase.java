/*
 * Loads up to a requested number of stored error reports and returns them as a Single. invoke
 * binds the size into a Room query and wraps the query in a loader run through
 * Flowable.fromCallable. It then maps the entities to domain objects and passes the result to an
 * ErrorReportGrouper that holds this use case.
 */
package com.sylatix.report_sdk;

import android.content.Context;

import androidx.room.RoomSQLiteQuery;

import com.sylatix.core.data.usecase.UseCase;

import java.util.Objects;

import io.reactivex.rxjava3.core.Flowable;

import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.internal.operators.single.SingleMap;
import io.reactivex.rxjava3.functions.Function;
import o.RxHooks;
import o.NullChecks;

public final class GetErrorReportsUseCase implements UseCase.SingleUseCase
{
    public final Context context;
    public final ErrorReportRepository repository;
    
    public GetErrorReportsUseCase(final ErrorReportRepository repository, final Context context) {
        if (repository == null) {
            NullChecks.throwIfNull("errorReportRepository");
        }
        if (context == null) {
            NullChecks.throwIfNull("context");
        }
        this.repository = repository;
        this.context = context;
    }
    
    /**
     * Because fromCallable defers the loader call, the query runs only when the returned Single is
     * subscribed, not when invoke returns.
     */
    @Override
    public Single invoke(final Object o) {
        final SizeParam sizeParam = (SizeParam)o;
        if (sizeParam == null) {
            throw NullChecks.throwNpe(new NullPointerException(NullChecks.nullMessage("param")), NullChecks.class.getName());
        }
        final ErrorReportRepository repository = this.repository;
        final int size = sizeParam.size;
        final ErrorReportDaoImpl errorReportDao = (ErrorReportDaoImpl) repository.errorReportDao;
        // SQLite treats a negative LIMIT as no limit, so a size of -1 returns every row and a size
        // of 0 returns none.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM error_report LIMIT ?", 1);
        acquire.bindLong(1, (long)size);
        final ErrorReportLoader errorReportLoader = new ErrorReportLoader(errorReportDao, acquire);
        final Single fromPublisher = Single.fromPublisher(Flowable.fromCallable(errorReportLoader));
        final ErrorEntityToDomainMapper instance = ErrorEntityToDomainMapper.INSTANCE;
        Objects.requireNonNull(instance, "mapper is null");
        // When an onSingleAssembly hook is installed, each map stage is passed through it, so the
        // hook sees both stages.
        Single onAssembly = new SingleMap<>(fromPublisher, instance);
        final Function assemblyHook = RxHooks.Plugins.onSingleAssembly;
        if (assemblyHook != null) {
            onAssembly = (Single) RxHooks.Plugins.apply(assemblyHook, onAssembly);
        }
        NullChecks.checkNotNull(onAssembly, "");
        // Grouping runs after the entity-to-domain mapping, so it receives mapped objects rather
        // than raw entities.
        final ErrorReportGrouper errorReportGrouper = new ErrorReportGrouper(this);
        Objects.requireNonNull(errorReportGrouper, "mapper is null");
        Single onAssembly2 = new SingleMap<>(onAssembly, errorReportGrouper);
        final Function assemblyHook2 = RxHooks.Plugins.onSingleAssembly;
        if (assemblyHook2 != null) {
            onAssembly2 = (Single) RxHooks.Plugins.apply(assemblyHook2, onAssembly2);
        }
        NullChecks.checkNotNull(onAssembly2, "");
        return onAssembly2;
    }
}
