/*
 * Wires the face SDK's object graph from three inputs: quality settings, an Android Context and a
 * model file provider. Plain inputs are wrapped as instance providers, and the suppliers here are
 * wrapped in DoubleCheck, so each object is built on its first get and then shared. Providers are
 * chained in constructor order, each taking earlier ones as arguments. The nine-provider
 * FaceSdkDependencies bundle backs the view model factory registered for FaceScanSession.
 */
package com.sylatix.face_recognition_sdk;

import android.content.Context;

import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import javax.inject.Provider;
import o.WakeLockEvent;
import o.registerEvent;

public final class FaceSdkDependencies2 implements FaceSdkTag {
    public final Provider appInfoProvider;
    public final Provider qualityCheckerProvider;
    public final Provider backlightProvider;
    public final Provider modelProvider;
    public final Provider livenessProvider;
    public final Provider exposureProvider;
    public final Provider padProvider;
    public final Provider resultProvider;
    public final Provider scanEventProvider;
    public final Provider sessionProvider;
    public final Provider faceDetectorProvider;
    public final Provider faceScanProvider;
    public final Provider modelFileProvider;

    public FaceSdkDependencies2(FaceScanHelper qualitySettings, Context ctxProvider, FaceModelFileProvider modelFileProvider) {
        // Plain instances such as the context, the file provider and the deps bundle go through
        // InstanceFactory; suppliers go through DoubleCheck.
        this.faceDetectorProvider = InstanceFactory.create(ctxProvider);
        // A provider field read before its assignment would still be null here, so each line must
        // come after the lines whose providers it takes.
        this.appInfoProvider = DoubleCheck.provider(new AppInfoSupplier(this.faceDetectorProvider));
        this.qualityCheckerProvider = DoubleCheck.provider(new MetricSdkProvider(qualitySettings, this.faceDetectorProvider));
        this.backlightProvider = DoubleCheck.provider(new ReportSdkProvider(qualitySettings, this.faceDetectorProvider));
        this.modelFileProvider = InstanceFactory.create(modelFileProvider);
        this.modelProvider = DoubleCheck.provider(new ModelProviderSupplier(this.modelFileProvider));
        // livenessProvider yields one PassiveLivenessModel, which padProvider passes into
        // PadLivenessChecker; that checker casts to this type, so another model type here would
        // throw ClassCastException during checkLiveness.
        this.livenessProvider = DoubleCheck.provider(new ModelLivenessProvider(this.modelFileProvider));
        this.exposureProvider = DoubleCheck.provider(new FaceModelProvider(this.modelProvider));
        this.padProvider = DoubleCheck.provider(new PadCheckerProvider(this.livenessProvider));
        Provider detectorProvider = DoubleCheck.provider(new FaceEngineProvider(this.faceDetectorProvider));
        this.sessionProvider = DoubleCheck.provider(new SessionStateSupplier(detectorProvider));
        Provider debugSessionFactory = DoubleCheck.provider(new TrackerFactory());
        Provider debugSessionProvider = DoubleCheck.provider(new LazyDependencyProvider(debugSessionFactory));
        // detectorProvider and the two debug session providers are locals, reachable only through
        // this bundle.
        FaceSdkDependencies deps = new FaceSdkDependencies(this.appInfoProvider, this.qualityCheckerProvider, this.backlightProvider, this.modelProvider, this.livenessProvider, this.exposureProvider, this.padProvider, this.sessionProvider, debugSessionProvider);
        this.faceScanProvider = InstanceFactory.create(new ScanFaceViewModelFactory(deps));
        // FaceScanSession.class is paired with faceScanProvider, and that pairing feeds the
        // WakeLockEvent handed to the scan event supplier below.
        registerEvent.valueOf ofClass = WakeLockEvent.valueOf().ReaderException(FaceScanSession.class, this.faceScanProvider);
        WakeLockEvent viewModelProvider = new WakeLockEvent<>(ofClass.RemoteActionCompatParcelizer, (byte)0);
        this.scanEventProvider = DoubleCheck.provider(new ViewModelFactoryProvider(qualitySettings, viewModelProvider));
        Provider debugFuncFactory = DoubleCheck.provider(SharedHolder2.shared);
        // Built last because it needs the report SDK (backlightProvider) and the metric SDK
        // (qualityCheckerProvider), in ClientProvider's order.
        this.resultProvider = DoubleCheck.provider(new ClientProvider(debugFuncFactory, this.backlightProvider, this.qualityCheckerProvider));
    }
}
