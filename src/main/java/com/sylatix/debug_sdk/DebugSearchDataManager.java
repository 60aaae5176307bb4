/*
 * Implements SearchDataManager by queuing search debug payloads and uploading them through an
 * RxJava pipeline, and by clearing the stored search debug data on request. The constructor stores
 * seven collaborators, sets up two lazy values and a PublishSubject, and starts periodic uploads.
 * saveSearchDebugData wraps each id and JsonData pair in a JsonPayload and pushes it into the
 * subject. A single subscription, created on the first save or after clean disposed the previous
 * one, maps each payload through PairMapFunction on the computation scheduler. getSessionFlow
 * reuses the cached session or fetches a certificate, builds the upload with UploadRequestBuilder,
 * and schedules a one-time upload when that flow completes.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.JsonData;
import com.sylatix.debug_sdk.domain.manager.SearchDataManager;
import com.sylatix.debug_sdk.util.LogsKt;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import o.DeviceProperties;
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSuccess;
import o.Preconditions;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableFlatMapCompletableCompletable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableObserveOn;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.subjects.PublishSubject;
import io.reactivex.rxjava3.schedulers.Schedulers;
import o.decodeUrlSafe;
import io.reactivex.rxjava3.internal.functions.ObjectHelper;
import o.isPhone;
import io.reactivex.rxjava3.functions.Action;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.internal.operators.completable.CompletablePeek;
import io.reactivex.rxjava3.core.Observable;
import o.values;

public final class DebugSearchDataManager implements SearchDataManager {
    public final GetDirectoryUseCase debugDataDirectoryUseCase;
    public final CertificateExistsUseCase certificateUseCase;
    public final SaveDebugFileUseCase saveDebugFileUseCase;
    public final CreateSessionUseCase createSessionUseCase;
    public final UpdateSessionStatusUseCase updateSessionStatusUseCase;
    public final ClearStorageUseCase deleteDebugDataUseCase;
    public final UploadManager uploadManager;
    public final Lazy sessionLazy;
    /**
     * Holds the cached session; while it is null, getSessionFlow fetches a certificate through
     * certificateUseCase instead.
     */
    public CertificateData session;
    public final Lazy searchDebugFileProvider;
    /**
     * Carries JsonPayload items from saveSearchDebugData into the upload pipeline; a
     * PublishSubject drops any item emitted while it has no subscriber.
     */
    public final PublishSubject subject;
    /**
     * Stays null until the first save and is replaced by a new subscription whenever the current
     * one has been disposed.
     */
    public Disposable uploadSubscription;

    public DebugSearchDataManager(GetDirectoryUseCase getDirectoryUseCase, CertificateExistsUseCase certificateExistsUseCase, SaveDebugFileUseCase saveDebugFileUseCase, CreateSessionUseCase createSessionUseCase, UpdateSessionStatusUseCase updateSessionStatusUseCase, ClearStorageUseCase clearStorageUseCase, UploadManager uploadManager) {
        // Each null dependency is reported by name through Preconditions.checkNotNullParameter.
        if (getDirectoryUseCase == null) {
            Preconditions.checkNotNullParameter("getDebugDataDirectoryUseCase");
        }
        if (certificateExistsUseCase == null) {
            Preconditions.checkNotNullParameter("getCertificateUseCase");
        }
        if (saveDebugFileUseCase == null) {
            Preconditions.checkNotNullParameter("saveDebugFileUseCase");
        }
        if (createSessionUseCase == null) {
            Preconditions.checkNotNullParameter("createSessionUseCase");
        }
        if (updateSessionStatusUseCase == null) {
            Preconditions.checkNotNullParameter("updateSessionStatusUseCase");
        }
        if (clearStorageUseCase == null) {
            Preconditions.checkNotNullParameter("deleteDebugDataUseCase");
        }
        if (uploadManager == null) {
            Preconditions.checkNotNullParameter("uploadManager");
        }
        this.debugDataDirectoryUseCase = getDirectoryUseCase;
        this.certificateUseCase = certificateExistsUseCase;
        this.saveDebugFileUseCase = saveDebugFileUseCase;
        this.createSessionUseCase = createSessionUseCase;
        this.updateSessionStatusUseCase = updateSessionStatusUseCase;
        this.deleteDebugDataUseCase = clearStorageUseCase;
        this.uploadManager = uploadManager;
        // Both lazy values are only created here; their contents are computed on first access.
        this.sessionLazy = LazyKt.lazy(JsonConfigProviderKt.getJsonConfigProvider());
        this.searchDebugFileProvider = LazyKt.lazy(new SearchDebugFileProvider(this));
        PublishSubject createdSubject = PublishSubject.create();
        Preconditions.checkNotNullExpressionValue(createdSubject, "");
        this.subject = createdSubject;
        // If starting the periodic upload fails, the error is logged with its stack trace and
        // swallowed, so the manager is still constructed.
        try {
            uploadManager.startPeriodicUpload();
            LogsKt.logMessage("DataManager: periodic debug data upload worker initialized");
        } catch (Throwable th) {
            LogsKt.logMessage("Unexpected exception was thrown with a comment: Trying to start periodic upload worker\nException: ".concat(String.valueOf(th.getMessage())));
            th.printStackTrace();
        }
    }

    @Override
    public final void clean() {
        // Disposing ends the pipeline, and the next saveSearchDebugData call sees it as disposed
        // and builds a new one.
        Disposable mapof = this.uploadSubscription;
        if (mapof != null) {
            mapof.dispose();
        }
    }

    @Override
    public final boolean deleteSearchDebugData() {
        // Clears the "SearchDebugData" directory through the clear-storage use case, passing false
        // as the second argument, and returns that use case's Boolean result unboxed.
        return ((Boolean) this.deleteDebugDataUseCase.invoke(new DirectoryParam2("SearchDebugData", false))).booleanValue();
    }

    @Override
    public final void saveSearchDebugData(String str, JsonData jsonData) {
        if (str == null) {
            // A null id or a null jsonData fails with a NullPointerException naming the parameter,
            // and nothing is queued.
            throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("id")), Preconditions.class.getName());
        } else if (jsonData != null) {
            Disposable mapof = this.uploadSubscription;
            // The pipeline is built only when none exists or the previous one was disposed, so
            // repeated saves share one subscription.
            if (mapof == null || mapof.isDisposed()) {
                PublishSubject entryset = this.subject;
                Scheduler scheduler = Schedulers.computation();
                // The observeOn buffer size comes from decodeUrlSafe.values() and must be
                // positive, or verifyPositive throws.
                int bufferSize = decodeUrlSafe.values();
                Objects.requireNonNull(scheduler, "scheduler is null");
                ObjectHelper.verifyPositive(bufferSize, "bufferSize");
                decodeUrlSafe observed = decodeUrlSafe.wrap(new ObservableObserveOn(entryset, scheduler, false, bufferSize));
                Function defaultClock = values.valueOf.$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8;
                if (defaultClock != null) {
                    // When the hook function is set, the assembled stage is passed through
                    // values.valueOf.values before use, and the same pattern repeats for each
                    // stage below.
                    observed = (decodeUrlSafe) values.valueOf.values(defaultClock, observed);
                }
                PairMapFunction mapper = new PairMapFunction(this);
                Objects.requireNonNull(mapper, "mapper is null");
                // Each payload becomes a Completable through PairMapFunction; because delayErrors
                // is false, the first inner error ends the merged stream.
                Completable mapped = Completable.wrap(new ObservableFlatMapCompletableCompletable(observed, mapper, false));
                Function defaultClock2 = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
                if (defaultClock2 != null) {
                    mapped = (Completable) values.valueOf.values(defaultClock2, mapped);
                }
                ActionTypeErrorHandler errorHandler = ActionTypeErrorHandler.INSTANCE;
                DeviceProperties consumer = isPhone.RemoteActionCompatParcelizer();
                Action setof = isPhone.values_3;
                // CompletablePeek takes its callbacks in the order onSubscribe, onError,
                // onComplete, onTerminate, onAfterTerminate, onDispose, so ActionTypeErrorHandler
                // receives every error and the remaining slots are filled with isPhone.values_3.
                Completable withCallbacks = new CompletablePeek(mapped, consumer, errorHandler, setof, setof, setof, setof);
                Observable converted;
                {
                    converted = withCallbacks.toObservable();
                    Function defaultClock3 = values.valueOf.$r8$lambda$ibk6u1HK7J3AWKL_Wn934v2UVI8;
                    if (defaultClock3 != null) {
                        converted = (Observable) values.valueOf.values(defaultClock3, converted);
                    }
                }
                // The stream is turned into an Observable so that retry, using the policy from
                // isPhone.values(), can resubscribe to the subject after an error, and
                // ignoreElements then turns it back into a Completable.
                Completable pipeline = Completable.wrap(converted.retry(isPhone.values()).ignoreElements());
                Preconditions.checkNotNullExpressionValue(pipeline, "");
                // Terminal errors go to the throwable consumer, and completion goes to the handler
                // from LogFormatInitializerKt.
                this.uploadSubscription = SubscribersKt.subscribeBy(pipeline, ThrowableConsumerKt.getThrowableConsumer(), LogFormatInitializerKt.getLogFormatInitializer());
            }
            PublishSubject entryset2 = this.subject;
            // The payload is emitted only after the subscription exists, because the
            // PublishSubject would otherwise drop it.
            entryset2.onNext(new JsonPayload(str, jsonData));
        } else {
            throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("jsonData")), Preconditions.class.getName());
        }
    }

    public final Completable getSessionFlow(String str, JsonData jsonData) {
        Single single;
        // A cached session skips the certificate lookup; otherwise certificateUseCase is invoked
        // and ResultSetter runs when it succeeds.
        CertificateData certificateData = this.session;
        if (certificateData != null) {
            single = Single.just(certificateData);
        } else {
            single = null;
        }
        if (single == null) {
            Single certificateSingle = this.certificateUseCase.invoke();
            ResultSetter onCertificateStored = new ResultSetter(this);
            Objects.requireNonNull(onCertificateStored, "onSuccess is null");
            Single listener = new SingleDoOnSuccess(certificateSingle, onCertificateStored);
            Function defaultClock = values.valueOf._init_$lambda$3;
            if (defaultClock != null) {
                listener = (Single) values.valueOf.values(defaultClock, listener);
            }
            Preconditions.checkNotNullExpressionValue(listener, "");
            single = listener;
        }
        // Once a session or certificate is available, UploadRequestBuilder maps it, together with
        // the id and JsonData, into the Completable that does the work.
        UploadRequestBuilder requestBuilder = new UploadRequestBuilder(this, str, jsonData);
        Objects.requireNonNull(requestBuilder, "mapper is null");
        Completable flow = new SingleFlatMapCompletable(single, requestBuilder);
        Function defaultClock2 = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        if (defaultClock2 != null) {
            flow = (Completable) values.valueOf.values(defaultClock2, flow);
        }
        Action scheduleAction = () -> scheduleUpload(this);
        DeviceProperties consumer = isPhone.RemoteActionCompatParcelizer();
        DeviceProperties consumer2 = isPhone.RemoteActionCompatParcelizer();
        Action setof = isPhone.values_3;
        // scheduleAction fills the onComplete slot here, so a one-time upload is scheduled only
        // after the flow completes without error.
        Completable withCallbacks = new CompletablePeek(flow, consumer, consumer2, scheduleAction, setof, setof, setof);
        Preconditions.checkNotNullExpressionValue(withCallbacks, "");
        return withCallbacks;
    }

    /**
     * The method is static so the lambda can call it with the manager passed in; any failure from
     * startOneTimeUpload is logged and swallowed, so it never turns a completed flow into an
     * error.
     */
    public static final void scheduleUpload(DebugSearchDataManager debugSearchDataManager) {
        if (debugSearchDataManager != null) {
            try {
                debugSearchDataManager.uploadManager.startOneTimeUpload();
            } catch (Throwable th) {
                LogsKt.logMessage("Unexpected exception was thrown with a comment: Scheduling session upload in background thread\nException: ".concat(String.valueOf(th.getMessage())));
                th.printStackTrace();
            }
        } else {
            throw Preconditions.withClassName(new NullPointerException(Preconditions.paramMessage("this$0")), Preconditions.class.getName());
        }
    }
}
