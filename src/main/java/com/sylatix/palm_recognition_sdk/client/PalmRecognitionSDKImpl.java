/*
 * Starts a palm-recognition session asynchronously and tears it down again. init fetches a token
 * from the session handle, turns it into a Completable through PalmTokenMapper, runs that on the
 * computation scheduler and reports the outcome on the main thread to the caller's SdkCallback.
 * Each subscription joins the companion's shared CompositeDisposable, which cleanUp clears, so any
 * init still in flight is disposed when the SDK is torn down.
 */
package com.sylatix.palm_recognition_sdk.client;

import android.content.Context;

import com.sylatix.core.extensions.ReactiveExtKt;
import com.sylatix.metric.client.MetricSDK;
import com.sylatix.metric.util.MetricComponent;
import com.sylatix.palm_recognition_sdk.ErrorReportingLambda;
import com.sylatix.palm_recognition_sdk.PalmSessionHandle;
import com.sylatix.palm_recognition_sdk.PalmSessionHandleImpl;
import com.sylatix.palm_recognition_sdk.SdkSuccessCallback;
import com.sylatix.palm_recognition_sdk.PalmTokenMapper;
import com.sylatix.palm_recognition_sdk.data.manager.PalmScannerManager;
import com.sylatix.palm_recognition_sdk.utility.PalmHighResFeatureVector;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.report_sdk.utils.ReportComponent;
import com.sylatix.utils_data.SdkCallback;

import java.util.Objects;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;
import io.reactivex.rxjava3.internal.operators.completable.CompletableSubscribeOn;
import io.reactivex.rxjava3.internal.operators.single.SingleFlatMapCompletable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import o.values;

public final class PalmRecognitionSDKImpl implements PalmRecognitionSDK {
    public final Context context;
    public final PalmScannerManager palmScannerManager;
    public final ReportSDK reportSDK;
    public final MetricSDK metricSDK;
    /**
     * Token source for init, which casts it to PalmSessionHandleImpl, so any other implementation
     * fails there with a ClassCastException.
     */
    public final PalmSessionHandle palmSettings;

    public PalmRecognitionSDKImpl(
            Context context,
            PalmScannerManager palmScannerManager,
            PalmSessionHandle palmSettings,
            ReportSDK reportSDK,
            MetricSDK metricSDK
    ) {

        if (context == null) {
            NullChecks.RemoteActionCompatParcelizer("context");
        }
        if (palmScannerManager == null) {
            NullChecks.RemoteActionCompatParcelizer("palmScannerManager");
        }
        if (palmSettings == null) {
            NullChecks.RemoteActionCompatParcelizer("palmSettings");
        }
        if (reportSDK == null) {
            NullChecks.RemoteActionCompatParcelizer("reportSDK");
        }
        if (metricSDK == null) {
            NullChecks.RemoteActionCompatParcelizer("metricSDK");
        }

        this.context = context;
        this.palmScannerManager = palmScannerManager;
        this.palmSettings = palmSettings;
        this.reportSDK = reportSDK;
        this.metricSDK = metricSDK;
    }

    @Override
    public final void init(String requestId, boolean saveModalityData, PalmHighResFeatureVector palmHighResFeatureVector, SdkCallback callback) {
        // Only the feature vector and callback must be non-null; requestId goes unchecked, and a
        // null argument here throws before any work is scheduled.
        if (palmHighResFeatureVector == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("palmHighResFeatureVector")), NullChecks.class.getName());
        }
        if (callback == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("callback")), NullChecks.class.getName());
        }

        // Nothing runs yet: the token Single is only assembled here and is subscribed at the end
        // of init.
        Single fetchTokenSingle = ((PalmSessionHandleImpl) palmSettings).fetchToken();

        // The mapper carries the request id, this SDK, the feature vector and the save flag, and
        // maps the fetched token to the Completable that does the remaining work.
        PalmTokenMapper palmTokenMapper = new PalmTokenMapper(requestId, this, palmHighResFeatureVector, saveModalityData);
        Objects.requireNonNull(palmTokenMapper, "mapper is null");
        // Completes only after the token arrives and the mapped Completable completes; an error
        // from either stage ends it with that error.
        Completable orderCreationSingle = new SingleFlatMapCompletable<>(fetchTokenSingle, palmTokenMapper);
        // Apply the global assembly hook, if one is installed
        Function mapHook = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        Completable mappedSingle = mapHook != null ? (Completable) values.valueOf.values(mapHook, orderCreationSingle) : orderCreationSingle;

        // Subscription, and so the token fetch, happens on the computation pool rather than the
        // calling thread.
        Scheduler uiScheduler = Schedulers.computation();
        Objects.requireNonNull(uiScheduler, "scheduler is null");
        Completable result = new CompletableSubscribeOn(mappedSingle, uiScheduler);
        // The hook is read again so it also wraps the scheduled Completable.
        Function schedulerHook = values.valueOf.ActivityViewModelLazyKt$viewModels$1;
        if (schedulerHook != null) {
            result = (Completable) values.valueOf.values(schedulerHook, result);
        }

        NullChecks.valueOf(result, "");

        // Results come back on the main thread: errors go to ErrorReportingLambda, completion goes
        // to SdkSuccessCallback, and the Disposable joins the shared composite so cleanUp can
        // cancel it.
        DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(result), new ErrorReportingLambda(this, callback), new SdkSuccessCallback(callback)), PalmRecognitionSDK.Companion.getCompositeDisposable$palm_recognition_sdk_prodRelease());
    }

    @Override
    public final void cleanUp() {
        metricSDK.cleanUp(MetricComponent.PalmRecognition.INSTANCE);
        reportSDK.cleanUp(ReportComponent.PalmRecognition.INSTANCE);
        PalmRecognitionSDK.Companion companion = PalmRecognitionSDK.Companion;
        // clear() disposes every pending init subscription but leaves the composite usable, so a
        // later init can add to it again.
        companion.getCompositeDisposable$palm_recognition_sdk_prodRelease().clear();
        companion.setComponent$palm_recognition_sdk_prodRelease(null);
    }

    @Override
    public final PalmScannerManager getPalmScannerManager() {
        return this.palmScannerManager;
    }
}
