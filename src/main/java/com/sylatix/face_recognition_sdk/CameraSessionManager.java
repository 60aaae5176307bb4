/*
 * Sets up a CameraX preview and a frame analysis pipeline and binds both to a lifecycle owner. The
 * constructor stores its collaborators and puts off creating the FaceAnalyzer and the analysis
 * executor until startCamera first reads them. startCamera connects the preview to the
 * PreviewView, picks an analysis resolution from the sensor's output sizes, attaches the analyzer
 * and registers bindCamera to run on the main thread once the camera provider future completes.
 * bindCamera chooses the lens, binds both use cases and records the bound camera and provider; a
 * failure there is logged and handed to the fatal error handler instead of being thrown.
 */
package com.sylatix.face_recognition_sdk;

import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Size;

import androidx.camera.view.PreviewView;

import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing;
import com.sylatix.face_recognition_sdk.utility.camera.CameraUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;
import androidx.camera.core.UseCase;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import com.google.common.util.concurrent.ListenableFuture;
import o.DeviceDescriptionResponseKt;
import o.Preconditions;

public final class CameraSessionManager {

    public final Context context;
    public final CameraFacing cameraFacing;
    /**
     * Holds the FaceAnalyzer; it is built on the first getValue and then reused, so repeated
     * startCamera calls share one analyzer and its callbacks into this manager.
     */
    public final Lazy imageAnalysisLazy;
    public final LifecycleOwner lifecycleOwner;
    public final DeviceDescriptionResponseKt deviceInfo;
    public final Function0<Boolean> shouldBlockFaceDetection;
    public final FaceQualityListener runQualityChecksUseCase;
    /**
     * Supplies the executor the analyzer runs on; like imageAnalysisLazy, it is created once, on
     * first use in startCamera.
     */
    public final Lazy executorLazy;
    /**
     * Receives a Throwable whose cause is the exception bindCamera caught while opening the
     * camera.
     */
    public final Function1 cameraFatalErrorHandler;
    /**
     * Null until bindCamera succeeds; it is set together with camera only after bindToLifecycle
     * returns a non-null Camera.
     */
    public Camera boundCamera;
    /**
     * Provider used for the last successful binding; a failed bind leaves the earlier value in
     * place.
     */
    public ProcessCameraProvider camera;


    public CameraSessionManager(Context context,
                                CameraFacing cameraFacing,
                                LifecycleOwner lifecycleOwner,
                                DeviceDescriptionResponseKt deviceInfo,
                                ShouldBlockDetectionRef shouldBlockFaceDetection,
                                final FaceQualityListener runQualityChecksUseCase,
                                FatalErrorHandler cameraFatalErrorHandler) {
        if(context == null) {
            Preconditions.RemoteActionCompatParcelizer("context");
        }

        if (cameraFacing == null) {
            Preconditions.RemoteActionCompatParcelizer("cameraFacing");
        }

        if (lifecycleOwner == null) {
            Preconditions.RemoteActionCompatParcelizer("lifecycleOwner");
        }


        if (shouldBlockFaceDetection == null) {
            Preconditions.RemoteActionCompatParcelizer("shouldBlockFaceDetection");
        }

        if (runQualityChecksUseCase == null) {
            Preconditions.RemoteActionCompatParcelizer("runQualityChecksUseCase");
        }

        if (cameraFatalErrorHandler == null) {
            Preconditions.RemoteActionCompatParcelizer("cameraFatalErrorHandler");
        }

        this.context = context;
        this.cameraFacing = cameraFacing;
        this.lifecycleOwner = lifecycleOwner;
        this.deviceInfo = deviceInfo;
        // The ShouldBlockDetectionRef is stored as a Function0 returning Boolean, and the
        // FatalErrorHandler below as a Function1, so both types must implement those interfaces.
        this.shouldBlockFaceDetection = shouldBlockFaceDetection;
        this.runQualityChecksUseCase = runQualityChecksUseCase;
        this.cameraFatalErrorHandler = cameraFatalErrorHandler;
        // The lambda runs only on first access, when the fields it reads are already set; the
        // analyzer gets the quality checker, success and failure callbacks bound to this manager,
        // and the block-detection check.
        this.imageAnalysisLazy = LazyKt.lazy(
                () -> new FaceAnalyzer(this.runQualityChecksUseCase, new OnSuccessReference(this), new OnFailureReference(this), this.shouldBlockFaceDetection)
        );
        this.executorLazy = LazyKt.lazy(SingleThreadExecutorProvider.INSTANCE);
    }

    /**
     * Both arguments must be non-null or an exception is thrown at once. Preview and analysis are
     * configured on the calling thread, but binding happens later on the main executor, so
     * camera-opening errors never reach this caller and arrive through cameraFatalErrorHandler
     * instead.
     */
    public final void startCamera(
            final ListenableFuture<ProcessCameraProvider> cameraProviderFuture,
            final PreviewView previewView
    ) {
        if (cameraProviderFuture == null) {
            NullPointerException exception = new NullPointerException(Preconditions.HWType("cameraProvider"));
            throw Preconditions.values(exception, Preconditions.class.getName());
        } else if (previewView == null) {
            NullPointerException exception = new NullPointerException(Preconditions.HWType("previewView"));
            throw Preconditions.values(exception, Preconditions.class.getName());
        } else {
            final Preview preview = new Preview.Builder().build();
            // The preview draws into the view's surface; it is bound later in bindCamera together
            // with the analysis use case.
            preview.setSurfaceProvider(previewView.getSurfaceProvider());
            Preconditions.valueOf(preview, "");

            // Default analysis size, 768 wide by 1024 high; it is kept when the characteristics,
            // the stream map or every matching size is missing.
            Size desiredResolution = new Size(768,1024);
            // Characteristics of the camera matching cameraFacing; when null, the whole size
            // search is skipped.
            CameraCharacteristics cameraCharacteristics = CameraUtils.INSTANCE.getCameraCharacteristics(this.context, this.cameraFacing);
            if(cameraCharacteristics != null) {
                Integer deviceOrientationInt = cameraCharacteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
                // A missing SENSOR_ORIENTATION counts as 0 degrees.
                deviceOrientationInt = deviceOrientationInt != null ? deviceOrientationInt : 0;
                if (deviceOrientationInt == null) {
                    NullPointerException exception = new NullPointerException();
                    throw Preconditions.values(exception, Preconditions.class.getName());
                }
                final int deviceOrientation = deviceOrientationInt.intValue();
                // The view's rotation is cut to whole degrees; the result decides whether desired
                // width and height are swapped before and after the search.
                final boolean swappedDimensions = CameraUtils.INSTANCE.isValidRotation((int) previewView.getRotation(), deviceOrientation);

                if (cameraCharacteristics == null) {
                    NullPointerException exception = new NullPointerException(Preconditions.HWType("cameraCharacteristics"));
                    throw Preconditions.values(exception, Preconditions.class.getName());
                } else {
                    final StreamConfigurationMap map = cameraCharacteristics.get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
                    // Output sizes for format 35; a null stream map leaves choices null, and the
                    // default size is then kept.
                    final Size[] choices = map != null ? map.getOutputSizes(35) : null;
                    if (choices != null) {
                        if (choices == null) {
                            NullPointerException exception = new NullPointerException(Preconditions.HWType("choices"));
                            throw Preconditions.values(exception, Preconditions.class.getName());
                        } else {
                            ArrayList bigEnough;
                            Object sizeOptional2;

                            // Swap the desired width and height when the display and sensor orientations differ
                            if (swappedDimensions) {
                                desiredResolution = new Size(desiredResolution.getHeight(), desiredResolution.getWidth());
                            }

                            // Example with swapping: desired becomes 1024x768, targetRatio is
                            // 1024/768 ≈ 1.333, so candidates need a ratio of about 1.233 to
                            // 1.433.
                            float targetRatio = (float)desiredResolution.getWidth() / (float)desiredResolution.getHeight();
                            // bigEnough collects matching-ratio sizes at least as wide and tall as
                            // desired; notBigEnough collects matching-ratio sizes that fall short
                            // in either dimension.
                            bigEnough = new ArrayList();
                            ArrayList notBigEnough = new ArrayList();
                            int index = 0;
                            int count = choices.length;

                            while(true) {
                                if(index >= count) {
                                    // Pick the smallest size that is big enough, otherwise the largest one that is not
                                    if(bigEnough.size() > 0) {
                                        // Example: choices 1280x960, 1920x1440 and 640x480 against
                                        // 1024x768; the first two are big enough, 1280x960 is
                                        // picked, and swapping back gives an analysis size of
                                        // 960x1280.
                                        sizeOptional2 = Collections.min(bigEnough, new AreaComparator());
                                        Preconditions.valueOf(sizeOptional2, "min(...)");
                                        desiredResolution = (Size)sizeOptional2;
                                    } else if (notBigEnough.size() > 0) {
                                        // Reached only when no candidate is big enough, for
                                        // example when only 640x480 matched; the largest of those
                                        // short sizes is used.
                                        sizeOptional2 = Collections.max(notBigEnough, new AreaComparator());
                                        Preconditions.valueOf(sizeOptional2, "max(...)");
                                        desiredResolution = (Size)sizeOptional2;
                                    }

                                    // Swap back the width and height in case dimensions needed to be swapped earlier for proper comparison
                                    if (swappedDimensions) {
                                        desiredResolution = new Size(desiredResolution.getHeight(), desiredResolution.getWidth());
                                    }

                                    break;
                                }

                                Size choice = choices[index];
                                float resolutionRatio = (float)choice.getWidth() / (float)choice.getHeight();

                                // Only sizes with a ratio of at least 1.2 that is close to the target ratio are candidates
                                if(resolutionRatio >= 1.2) {
                                    // The tolerance is absolute on width/height; a 1920x1080 size
                                    // (ratio ≈ 1.778) misses a 1.333 target.
                                    boolean ratioMatches = Math.abs(resolutionRatio - targetRatio) < 0.1;
                                    if(ratioMatches) {
                                        // Both dimensions must reach the desired size; a size that
                                        // is wider but shorter lands in notBigEnough.
                                        if(choice.getWidth() >= desiredResolution.getWidth() && choice.getHeight() >= desiredResolution.getHeight()) {
                                            bigEnough.add(choice);
                                        } else {
                                            notBigEnough.add(choice);
                                        }
                                    }
                                }

                                ++index;
                            }
                        }
                    }
                }
            }

            // Build the image analysis use case
            // Keeps only the latest frame (backpressure strategy 0).
            ImageAnalysis.Builder imageAnalysisBuilder = new ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
            // A target only; CameraX may pick a different nearby resolution.
            imageAnalysisBuilder.setTargetResolution(desiredResolution);
            final ImageAnalysis imageAnalysis = imageAnalysisBuilder.build();
            ExecutorService analysisExecutor = (ExecutorService) this.executorLazy.getValue();
            Preconditions.valueOf(analysisExecutor, "");
            // Frames are analyzed off the main thread on the lazily created executor by the shared
            // FaceAnalyzer.
            imageAnalysis.setAnalyzer(analysisExecutor, (FaceAnalyzer) this.imageAnalysisLazy.getValue());
            Preconditions.valueOf(imageAnalysis, "");
            // bindCamera needs the finished provider, so it is queued as a listener that runs on
            // the main thread after the future completes, or right away if it has already
            // completed.
            cameraProviderFuture.addListener(
                    () -> bindCamera(
                            this,
                            cameraProviderFuture,
                            preview,
                            imageAnalysis
                    ),
                    ContextCompat.getMainExecutor(this.context));
        }
    }

    /**
     * Runs on the main thread as the listener registered in startCamera, so the future is already
     * done and get() does not block; a failed future makes get() throw, which the catch block
     * turns into a fatal error.
     */
    public static final void bindCamera(
            CameraSessionManager manager,
            ListenableFuture<ProcessCameraProvider> cameraProviderFuture,
            Preview preview,
            ImageAnalysis imageAnalysis
    ) {
        if (manager == null) {
            NullPointerException exception = new NullPointerException(Preconditions.HWType("this$0"));
            throw Preconditions.values(exception, Preconditions.class.getName());
        } else if (cameraProviderFuture == null) {
            NullPointerException exception = new NullPointerException(Preconditions.HWType("$cameraProvider"));
            throw Preconditions.values(exception, Preconditions.class.getName());
        } else if (preview == null) {
            NullPointerException exception = new NullPointerException(Preconditions.HWType("$preview"));
            throw Preconditions.values(exception, Preconditions.class.getName());
        } else if (imageAnalysis == null) {
            NullPointerException exception = new NullPointerException(Preconditions.HWType("$imageAnalysis"));
            throw Preconditions.values(exception, Preconditions.class.getName());
        } else {
            try {
                Object providerResult = cameraProviderFuture.get();
                final ProcessCameraProvider cameraProvider = (ProcessCameraProvider)providerResult;
                // Drops every use case bound through this provider, so a repeated startCamera
                // replaces the old preview and analysis instead of adding to them.
                cameraProvider.unbindAll();
                final LifecycleOwner lifecycle = manager.lifecycleOwner;
                if (cameraProvider == null) {
                    NullPointerException exception = new NullPointerException();
                    throw Preconditions.values(exception, Preconditions.class.getName());
                } else {
                    CameraSelector lensSelector;
                    // Any facing other than CameraFacing.Back tries the front lens first.
                    if(!(manager.cameraFacing instanceof CameraFacing.Back)) {
                        lensSelector = CameraSelector.DEFAULT_FRONT_CAMERA; // front camera
                        // Use Front camera if it's available otherwise use back
                        if (!cameraProvider.hasCamera(lensSelector)) {
                            lensSelector = CameraSelector.DEFAULT_BACK_CAMERA; // back camera
                        }
                    } else {
                        lensSelector = CameraSelector.DEFAULT_BACK_CAMERA; // back camera
                    }
                    if (lensSelector == null) {
                        NullPointerException exception = new NullPointerException();
                        throw Preconditions.values(exception, Preconditions.class.getName());
                    } else {
                        // Both use cases are bound together to the owner's lifecycle (ProcessCameraProvider refuses
                        // this in concurrent camera mode; the exception reaches the catch block).
                        Camera boundCamera = cameraProvider.bindToLifecycle(lifecycle, lensSelector, new UseCase[]{preview, imageAnalysis});
                            if (boundCamera == null) {
                                NullPointerException exception = new NullPointerException();
                                throw Preconditions.values(exception, Preconditions.class.getName());
                            } else {
                                CameraUtils.INSTANCE.logCameraSpecs(boundCamera);

                                manager.boundCamera = boundCamera;
                                manager.camera = (ProcessCameraProvider) providerResult;
                            }
                    }
                }
            } catch (Exception exception) {
                // Catches any Exception from get(), unbindAll, hasCamera or bindToLifecycle; it is
                // logged under the camera manager tag, then wrapped with the original as cause and
                // passed to the fatal error handler.
                FaceScanLogger.logEvent(manager, "Unable to open camera, error: " + exception.getMessage(), CameraLogTags.CAMERA_MANAGER);
                final Throwable e = new Throwable("Unable to open camera " + exception.getMessage(), (Throwable)exception);
                manager.cameraFatalErrorHandler.invoke(e);
            }
        }
    }

}
