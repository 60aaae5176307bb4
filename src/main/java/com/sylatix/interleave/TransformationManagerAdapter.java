/*
 * Exposes the four template transforms of the reactive manager as fire-and-forget calls that
 * report through an SdkCallback. Each method checks its four arguments eagerly, asks the reactive
 * manager for the matching Single, moves subscription to the io scheduler, switches delivery to
 * the main thread through observeOnMainThread and subscribes with an error wrapper and a success
 * wrapper around the same callback. Every resulting Disposable is added to the composite
 * disposable held by IT2SDK, so disposing that composite cancels work still in flight. The methods
 * return before any result exists.
 */
package com.sylatix.interleave;

import com.sylatix.core.extensions.ReactiveExtKt;
import com.sylatix.it2.client.IT2SDK;
import com.sylatix.it2.data.manager.rx_transformation.RxIT2TransformationManager;
import com.sylatix.it2.data.manager.transformation.IT2TransformationManager;
import com.sylatix.utils_data.Modality;
import com.sylatix.utils_data.SdkCallback;
import com.sylatix.utils_data.Vendor;

import java.util.Objects;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.internal.operators.single.SingleSubscribeOn;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.kotlin.SubscribersKt;
import io.reactivex.rxjava3.kotlin.DisposableKt;
import o.AssemblyHooks;
import o.NullChecks;

/**
 * Bridges Java callers to the reactive manager.
 */
public final class TransformationManagerAdapter implements IT2TransformationManager {
    /**
     * The reactive manager every call delegates to; it is set once in the constructor and never
     * reassigned.
     */
    public final RxIT2TransformationManager rxManager;

    /**
     * A null manager is handed to NullChecks.throwNullParameter before assignment.
     */
    public TransformationManagerAdapter(RxIT2TransformationManager rxManager) {
        if (rxManager == null) {
            NullChecks.throwNullParameter("rxIT2TransformationManager");
        }
        this.rxManager = rxManager;
    }

    /**
     * Requests the double-token transform; ErrorResultCallback receives failures and
     * DoubleArraySuccessCallback the value, both wrapping the same callback.
     */
    @Override
    public final void transformTemplateToDoubleToken(double[] template, Modality modality, Vendor vendor, SdkCallback callback) {
        // All four checks run before any reactive work is built, so a null argument throws on the
        // caller's thread and the callback is never invoked.
        if (template == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("template")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("vendor")), NullChecks.class.getName());
        }
        if (callback == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("callback")), NullChecks.class.getName());
        }
        Single transformTemplateToDoubleToken = this.rxManager.transformTemplateToDoubleToken(template, modality, vendor);
        // Results are observed on the io scheduler and then moved to the main
        // thread, so the callback always runs on the main thread.
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        // SingleSubscribeOn makes the subscription to the manager's Single, and so its upstream
        // work, start on an io thread.
        Single observeOn = new SingleSubscribeOn(transformTemplateToDoubleToken, scheduler);
        // A global assembly hook, when installed, may wrap or replace the new Single; its result
        // is used from here on.
        Function onSingleCreate = AssemblyHooks.valueOf.onSingleAssembly;
        if (onSingleCreate != null) {
            observeOn = (Single) AssemblyHooks.valueOf.values(onSingleCreate, observeOn);
        }
        NullChecks.valueOf(observeOn, "");
        // subscribeBy takes the error handler first and the success handler second; adding the
        // Disposable to the SDK's composite lets disposing that composite cancel this request
        // before the callback runs.
        DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(observeOn), new ErrorResultCallback(callback), new DoubleArraySuccessCallback(callback)), IT2SDK.Companion.getCompositeDisposable$it2_prodRelease());
    }

    /**
     * Same flow as the double variant, but for the byte-token transform, with ErrorResultForwarder
     * and ByteArrayResultCallback as the handlers.
     */
    @Override
    public final void transformTemplateToByteToken(double[] template, Modality modality, Vendor vendor, SdkCallback callback) {
        if (template == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("template")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("vendor")), NullChecks.class.getName());
        }
        if (callback == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("callback")), NullChecks.class.getName());
        }
        // Only the manager method and the two handlers differ between the four variants;
        // scheduling, hooks and disposal follow identical steps.
        Single transformTemplateToByteToken = this.rxManager.transformTemplateToByteToken(template, modality, vendor);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        Single observeOn = new SingleSubscribeOn(transformTemplateToByteToken, scheduler);
        Function onSingleCreate = AssemblyHooks.valueOf.onSingleAssembly;
        if (onSingleCreate != null) {
            observeOn = (Single) AssemblyHooks.valueOf.values(onSingleCreate, observeOn);
        }
        NullChecks.valueOf(observeOn, "");
        // Observing on the main thread means both handlers run there, so a slow callback stalls
        // the main thread.
        DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(observeOn), new ErrorResultForwarder(callback), new ByteArrayResultCallback(callback)), IT2SDK.Companion.getCompositeDisposable$it2_prodRelease());
    }

    /**
     * Int-token variant; ErrorResultReporter handles failures and IntArraySuccessCallback the
     * value.
     */
    @Override
    public final void transformTemplateToIntToken(double[] template, Modality modality, Vendor vendor, SdkCallback callback) {
        if (template == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("template")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("vendor")), NullChecks.class.getName());
        }
        if (callback == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("callback")), NullChecks.class.getName());
        }
        Single transformTemplateToIntToken = this.rxManager.transformTemplateToIntToken(template, modality, vendor);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        Single observeOn = new SingleSubscribeOn(transformTemplateToIntToken, scheduler);
        Function onSingleCreate = AssemblyHooks.valueOf.onSingleAssembly;
        if (onSingleCreate != null) {
            observeOn = (Single) AssemblyHooks.valueOf.values(onSingleCreate, observeOn);
        }
        NullChecks.valueOf(observeOn, "");
        DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(observeOn), new ErrorResultReporter(callback), new IntArraySuccessCallback(callback)), IT2SDK.Companion.getCompositeDisposable$it2_prodRelease());
    }

    /**
     * Short-token variant; ErrorResultHandler handles failures and ShortArrayResultCallback the
     * value.
     */
    @Override
    public final void transformTemplateToShortToken(double[] template, Modality modality, Vendor vendor, SdkCallback callback) {
        if (template == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("template")), NullChecks.class.getName());
        }
        if (modality == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("modality")), NullChecks.class.getName());
        }
        if (vendor == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("vendor")), NullChecks.class.getName());
        }
        if (callback == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.nullParameterMessage("callback")), NullChecks.class.getName());
        }
        Single transformTemplateToShortToken = this.rxManager.transformTemplateToShortToken(template, modality, vendor);
        Scheduler scheduler = Schedulers.io();
        Objects.requireNonNull(scheduler, "scheduler is null");
        Single observeOn = new SingleSubscribeOn(transformTemplateToShortToken, scheduler);
        Function onSingleCreate = AssemblyHooks.valueOf.onSingleAssembly;
        if (onSingleCreate != null) {
            observeOn = (Single) AssemblyHooks.valueOf.values(onSingleCreate, observeOn);
        }
        NullChecks.valueOf(observeOn, "");
        // If the composite has already been disposed, addTo disposes this subscription at once and
        // the request is cancelled.
        DisposableKt.addTo(SubscribersKt.subscribeBy(ReactiveExtKt.observeOnMainThread(observeOn), new ErrorResultHandler(callback), new ShortArrayResultCallback(callback)), IT2SDK.Companion.getCompositeDisposable$it2_prodRelease());
    }
}
