package com.sylatix.face_recognition_sdk;

import android.content.Context;

import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;

import o.AndroidUtilsLight;
import o.WakeLockEvent;
import o.WakeLockTracker;
import o.registerAcquireEvent;
import o.registerDeadlineEvent;
import o.registerEvent;

/**
 * Wires the scan dependency graph; every provider field is final and set only in the constructor.
 */
public final class FaceSdkDependencies2 implements FaceSdkTag {
    public final AndroidUtilsLight appInfoProvider;
    public final AndroidUtilsLight qualityCheckerProvider;
    public final AndroidUtilsLight backlightProvider;
    public final AndroidUtilsLight modelProvider;
    public final AndroidUtilsLight livenessProvider;
    public final AndroidUtilsLight exposureProvider;
    public final AndroidUtilsLight padProvider;
    public final AndroidUtilsLight resultProvider;
    public final AndroidUtilsLight scanEventProvider;
    public final AndroidUtilsLight sessionProvider;
    public final WakeLockTracker faceDetectorProvider;
    public final WakeLockTracker faceScanProvider;
    public final WakeLockTracker modelFileProvider;

    /**
     * Order matters: each line reads fields or locals assigned above it, so moving a line earlier
     * breaks the graph.
     */
    public FaceSdkDependencies2(FaceScanHelper qualitySettings, Context ctxProvider, FaceModelFileProvider modelFileProvider) {
        // Plain instances such as the context, the file provider and the deps bundle go through
        // registerAcquireEvent; suppliers go through registerDeadlineEvent.
        this.faceDetectorProvider = registerAcquireEvent.RemoteActionCompatParcelizer(ctxProvider);
        this.appInfoProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new AppInfoSupplier(this.faceDetectorProvider));
        this.qualityCheckerProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new MetricSdkProvider(qualitySettings, this.faceDetectorProvider));
        this.backlightProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ReportSdkProvider(qualitySettings, this.faceDetectorProvider));
        this.modelFileProvider = registerAcquireEvent.RemoteActionCompatParcelizer(modelFileProvider);
        this.modelProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ModelProviderSupplier(this.modelFileProvider));
        this.livenessProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ModelLivenessProvider(this.modelFileProvider));
        this.exposureProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new FaceModelProvider(this.modelProvider));
        this.padProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new PadCheckerProvider(this.livenessProvider));
        // Kept local; only sessionProvider exposes it.
        AndroidUtilsLight detectorProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new FaceEngineProvider(this.faceDetectorProvider));
        this.sessionProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new SessionStateSupplier(detectorProvider));
        AndroidUtilsLight debugSessionFactory = registerDeadlineEvent.RemoteActionCompatParcelizer(new TrackerFactory());
        AndroidUtilsLight debugSessionProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new LazyDependencyProvider(debugSessionFactory));
        // Arguments are positional, so the nine providers must stay in the order the
        // FaceSdkDependencies constructor expects.
        FaceSdkDependencies deps = new FaceSdkDependencies(this.appInfoProvider, this.qualityCheckerProvider, this.backlightProvider, this.modelProvider, this.livenessProvider, this.exposureProvider, this.padProvider, this.sessionProvider, debugSessionProvider);
        this.faceScanProvider = registerAcquireEvent.RemoteActionCompatParcelizer(new ScanFaceViewModelFactory(deps));
        // Maps FaceScanSession to faceScanProvider; the resulting map feeds the view model factory
        // below.
        registerEvent.valueOf ofClass = WakeLockEvent.valueOf().ReaderException(FaceScanSession.class, this.faceScanProvider);
        WakeLockEvent viewModelProvider = new WakeLockEvent<>(ofClass.RemoteActionCompatParcelizer, (byte)0);
        this.scanEventProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ViewModelFactoryProvider(qualitySettings, viewModelProvider));
        AndroidUtilsLight debugFuncFactory = registerDeadlineEvent.RemoteActionCompatParcelizer(SharedHolder2.shared);
        // Built last because it needs the report SDK (backlightProvider) and the metric SDK
        // (qualityCheckerProvider), in ClientProvider's order.
        this.resultProvider = registerDeadlineEvent.RemoteActionCompatParcelizer(new ClientProvider(debugFuncFactory, this.backlightProvider, this.qualityCheckerProvider));
    }
}
