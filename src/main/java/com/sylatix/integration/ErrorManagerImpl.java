package com.sylatix.integration;

import com.sylatix.integration.client.IntegrationSDK;
import com.sylatix.integration.data.manager.error.IntegrationErrorManager;
import com.sylatix.report_sdk.client.ReportSDK;
import com.sylatix.utils_data.SdkCallback;

import java.util.Objects;

import runtime.AndroidSchedulers;
import runtime.Disposables;
import runtime.HookFunction;
import runtime.ObserveOn;
import runtime.ObserveOnSingle;
import runtime.Preconditions;
import runtime.RxPlugins;
import runtime.Scheduler;
import runtime.Schedulers;
import runtime.SingleList;
import runtime.SingleTask;
import runtime.SubscribeHelper;
import runtime.SubscribeOn;
import runtime.SubscribeOnSingle;

/**
 * Exposes the report SDK error store with io-thread work and main-thread callbacks.
 */
public final class ErrorManagerImpl implements IntegrationErrorManager {
    public final ReportSDK reportSDK;

    @Override
    public final void getErrorData(int maxNumberOfErrorsNeeded, SdkCallback callback) {
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        SingleTask serializedErrorData = this.reportSDK.getErrorManager().getSerializedErrorData(maxNumberOfErrorsNeeded);
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        SingleTask subscribed = new SubscribeOn<>(serializedErrorData, ioScheduler);
        // The assembly hook, if set, may replace the subscribeOn stage.
        HookFunction subscribeHook = RxPlugins.hooks.onSingleTaskAssembly;
        SingleTask subscribedAssembled = subscribeHook != null ? (SingleTask) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        SingleTask observed = new ObserveOn<>(subscribedAssembled, mainScheduler);
        HookFunction observeHook = RxPlugins.hooks.onSingleTaskAssembly;
        if (observeHook != null) {
            observed = (SingleTask) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        Disposables.add(SubscribeHelper.subscribeTask(observed, new ListResultCallback(callback), new ErrorToSdkCallbackF(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    @Override
    public final void clearErrorData(SdkCallback callback) {
        if (callback == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.nullParameterMessage("callback")), Preconditions.class.getName());
        }
        SingleList cleared = this.reportSDK.getErrorManager().clearStoredErrors();
        Scheduler ioScheduler = Schedulers.io();
        Objects.requireNonNull(ioScheduler, "scheduler is null");
        // clearStoredErrors returns a SingleList, so the SingleList variants and the
        // onSingleListAssembly hook are used here instead of the SingleTask ones.
        SingleList subscribed = new SubscribeOnSingle(cleared, ioScheduler);
        HookFunction subscribeHook = RxPlugins.hooks.onSingleListAssembly;
        SingleList subscribedAssembled = subscribeHook != null ? (SingleList) RxPlugins.hooks.applyHook(subscribeHook, subscribed) : subscribed;
        Scheduler mainScheduler = AndroidSchedulers.mainThread();
        Objects.requireNonNull(mainScheduler, "scheduler is null");
        SingleList observed = new ObserveOnSingle(subscribedAssembled, mainScheduler);
        HookFunction observeHook = RxPlugins.hooks.onSingleListAssembly;
        if (observeHook != null) {
            observed = (SingleList) RxPlugins.hooks.applyHook(observeHook, observed);
        }
        Preconditions.checkExpressionNotNull(observed, "");
        Disposables.add(SubscribeHelper.subscribeList(observed, new UnitSuccessCallbackC(callback), new ErrorToSdkCallbackB(callback)),
                IntegrationSDK.Companion.getCompositeDisposable$integration_prodRelease());
    }

    /**
     * A null ReportSDK is rejected here, so the methods need no further check.
     */
    public ErrorManagerImpl(ReportSDK reportSDK) {
        if (reportSDK == null) {
            Preconditions.throwParameterIsNull("reportSDK");
        }
        this.reportSDK = reportSDK;
    }
}
