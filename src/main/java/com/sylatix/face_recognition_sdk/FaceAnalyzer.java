/*
 * Analyzes camera frames for face capture: each frame goes to an ML Kit face detector, and the
 * largest face found is scored for distance, head pose, sharpness, exposure and background
 * lighting. analyze either drops the frame (detection blocked, or no media image) or chains three
 * steps: detection, then processFrame on the lazily created executor, then listeners that forward
 * the result, report failures and close the frame. processFrame turns the frame into a bitmap,
 * runs the checks through the injected checker and returns a FaceDetectionDataContainer, or null
 * when there is no usable face or bitmap. noFaceFrameCount is the only non-final field;
 * selectLargestFace raises it and processFrame reads it.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.Image;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;
import com.sylatix.core.utils.LogManagerKt;
import com.sylatix.debug_sdk.client.DebugSDK;
import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.data.model.ImageHolder;
import com.sylatix.debug_sdk.data.model.ImageType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.time.DurationUnit;

import o.TimeSpans;
import o.TimeSpan;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.ranges.IntRange;
import org.opencv.core.CvType;
import org.opencv.core.MatOfFloat;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.MatOfInt;
import org.opencv.core.Range;
import org.opencv.imgproc.Imgproc;

/**
 * Each instance builds its own detector client in the constructor and creates its executor on
 * first use, so post-processing runs off the thread that calls analyze.
 */
public final class FaceAnalyzer implements ImageAnalysis.Analyzer {
    /**
     * Cast to FaceQualityChecker in processFrame, so any other implementation passed here fails at
     * the first frame that contains a face.
     */
    public final FaceQualityListener runQualityChecksUseCase;
    public final Function1 onSuccess;
    public final Function1 onFailure;
    public final Function0 shouldBlockFaceDetection;
    /**
     * Resolved from SingleThreadExecutorProvider the first time a frame reaches detection; frames
     * skipped earlier never create it.
     */
    public final Lazy executor$delegate;
    public final FaceDetector faceDetector;
    /**
     * Counts frames in which ML Kit found no face at all. It is never reset here, so it keeps
     * growing for the whole life of the analyzer.
     */
    public int noFaceFrameCount;

    public FaceAnalyzer(FaceQualityListener runQualityChecksUseCase, Function1 onSuccess, Function1 onFailure, Function0 shouldBlockFaceDetection) {
        this.runQualityChecksUseCase = runQualityChecksUseCase;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.shouldBlockFaceDetection = shouldBlockFaceDetection;
        this.executor$delegate = LazyKt.lazy(SingleThreadExecutorProvider.INSTANCE);
        FaceDetectorOptions.Builder optionsBuilder = new FaceDetectorOptions.Builder();
        // Faces smaller than this fraction of the image are not reported, so small faces in the
        // background are ignored before any size check runs.
        optionsBuilder.setMinFaceSize(0.5f);
        optionsBuilder.setPerformanceMode(2);
        optionsBuilder.setLandmarkMode(1);
        optionsBuilder.setClassificationMode(1);
        FaceDetectorOptions build = optionsBuilder.build();

        FaceDetector client = FaceDetection.getClient(build);
        this.faceDetector = client;
    }

    /**
     * Runs on the executor as the continuation of detection. If detection failed, getResult
     * throws, which fails the chained task and sends the error to the failure listener instead of
     * processFrame.
     */
    public static final FaceDetectionDataContainer processDetectionTask(FaceAnalyzer faceAnalyzer, long startTime, ImageProxy imageProxy, Task task) {
        FaceScanDebugLogger.countFrame(FaceDetectorProcessedFrame.INSTANCE);
        FaceScanLogger.logEvent(faceAnalyzer, "ML-KIT face detector processed image", CameraLogTags.ML_KIT, TimeSpan.of(FaceScanLogger.elapsedSince(startTime)));

        Object result = task.getResult();
        return faceAnalyzer.processFrame((List) result, imageProxy);
    }

    /**
     * Every frame is counted as received first. From here on, each path must close imageProxy
     * exactly once, either directly or in the completion listener.
     */
    @Override
    public final void analyze(final ImageProxy imageProxy) {
        FaceScanDebugLogger.countFrame(ReceivedFrame.INSTANCE);
        // When the supplier reports true, the frame is only counted as skipped and closed, and no
        // detection starts.
        if (!((Boolean) this.shouldBlockFaceDetection.invoke())) {

            CameraLogTags cameraLogTags = CameraLogTags.FACE_ANALYZER;
            Task task = null;
            FaceScanLogger.logEvent(this, "Image received from camera, passing image to ML-KIT face detector", cameraLogTags, null);

            TimeSpan.Companion durationCompanion = TimeSpan.Companion;
            // Captured once and shared by the listeners, so the logged durations cover the whole
            // path from handing off the frame to its outcome.
            final long startTime = TimeSpans.toTimeSpan(System.currentTimeMillis(), DurationUnit.MILLISECONDS);
            Image image = imageProxy.getImage();
            // A missing media image or InputImage leaves task null, which the check below treats
            // as a failed frame.
            if (image != null) {
                InputImage fromMediaImage = InputImage.fromMediaImage(image, imageProxy.getImageInfo().getRotationDegrees());
                if (fromMediaImage != null) {
                    // Using continueWith with an executor keeps processFrame (bitmap conversion,
                    // OpenCV work) off the thread on which the detector completes.
                    Task continueWith = this.faceDetector.process(fromMediaImage).continueWith((ExecutorService) this.executor$delegate.getValue(), new Continuation() {

                        @Override
                        public Object then(Task detectionTask) {
                            return FaceAnalyzer.processDetectionTask(FaceAnalyzer.this, startTime, imageProxy, detectionTask);
                        }
                    });
                    // The result of processFrame, which may be null when no face qualified, goes
                    // through ResultForwarder; this analyzer never calls onSuccess directly.
                    final Function1 resultForwarder = new ResultForwarder(this);
                    Task addOnSuccessListener = continueWith.addOnSuccessListener(new OnSuccessListener() {

                        @Override
                        public void onSuccess(Object obj) {
                            FaceAnalyzer.invokeCallback(resultForwarder, obj);
                        }
                    });
                    // The completion listener fires after success or failure, so the frame stays
                    // open while processFrame still reads it, and it is closed on either outcome.
                    task = addOnSuccessListener.addOnFailureListener(new OnFailureListener() {

                        @Override
                        public void onFailure(Exception exc) {
                            FaceAnalyzer.onDetectionFailure(FaceAnalyzer.this, startTime, exc);
                        }
                    }).addOnCompleteListener(new OnCompleteListener() {

                        @Override
                        public void onComplete(Task completedTask) {
                            FaceAnalyzer.closeImageOnComplete(imageProxy, completedTask);
                        }
                    });
                }
            }
            // Only reached with task null when no detection was started; closing here stops the
            // frame from being held, since nothing else would close it.
            if (task == null) {
                FaceScanDebugLogger.countFrame(FailedFrame.INSTANCE);
                FaceScanLogger.logEvent(this, "Unable to get bitmap from camera frame", cameraLogTags, TimeSpan.of(FaceScanLogger.elapsedSince(startTime)));
                imageProxy.close();
            }
            return;
        }
        // Blocked frames take this path and are closed at once.
        LogManagerKt.logD(this, "Image received from camera but skipped because face detection is blocked");
        FaceScanDebugLogger.countFrame(SkippedFrame.INSTANCE);
        imageProxy.close();
    }

    public static final void invokeCallback(Function1 function, Object obj) {
        function.invoke(obj);
    }

    /**
     * Counts the frame as failed, logs the detector error with the time since the frame arrived
     * and passes the exception to the onFailure callback.
     */
    public static final void onDetectionFailure(FaceAnalyzer faceAnalyzer, long startTime, Exception exc) {
        FaceScanDebugLogger.countFrame(FailedFrame.INSTANCE);
        FaceScanLogger.logEvent(faceAnalyzer, "ML-KIT face detector failed to process image, error: " + exc.getMessage(), CameraLogTags.ML_KIT, TimeSpan.of(FaceScanLogger.elapsedSince(startTime)));
        faceAnalyzer.onFailure.invoke(exc);
    }

    /**
     * An ImageProxy that is not closed holds back further frames from CameraX, so this runs on
     * every outcome of the chained task.
     */
    public static final void closeImageOnComplete(ImageProxy imageProxy, Task task) {
        imageProxy.close();
    }

    /**
     * Returns null in three cases: no face in bounds, no bitmap, or the periodic debug save when
     * its bitmap fails. Otherwise it returns the bitmap, box, angles and quality result under one
     * frame id.
     */
    public final FaceDetectionDataContainer processFrame(List list, ImageProxy imageProxy) {
        // The same random id tags log lines, debug images and the returned container, so all
        // traces of one frame can be matched.
        String uuid = UUID.randomUUID().toString();
        // Rotation is passed along because ML Kit reports the box in the rotated image's
        // coordinates.
        Face selectLargestFace = selectLargestFace(list, imageProxy.getWidth(), imageProxy.getHeight(), imageProxy.getImageInfo().getRotationDegrees());
        if (selectLargestFace == null) {
            FaceScanDebugLogger.countFrame(RejectedFrame.INSTANCE);
            // Debug images are stored only when a DebugSDK instance exists. Rejected frames are
            // still counted without it.
            if (DebugSDK.Companion.getInstance() != null) {
                int noFaceFrameCount = this.noFaceFrameCount;
                // Only every 20th rejected frame is stored as an inactive debug image
                if (noFaceFrameCount > 0 && noFaceFrameCount % 20 == 0) {
                    FaceScanLogger.logEvent(this, "Received " + noFaceFrameCount + " images without detected face or with invalid face detection, frame: " + uuid + ", saving inactive image", CameraLogTags.FACE_ANALYZER);

                    // With count 20 or 40 this saves the frame as Inactive. Because the count only
                    // rises on empty face lists, frames rejected for a bad box do not move it.
                    Bitmap extractBitmap = extractBitmap(imageProxy, uuid);
                    if (extractBitmap == null) {
                        return null;
                    }
                    FaceScanDebugLogger.addImage(ImageData.Companion.create(uuid, new ImageHolder.BitmapHolder(extractBitmap), ImageType.Inactive.INSTANCE));
                }
            }
            return null;
        }
        // The bitmap is needed both for the checks and in the returned container. If conversion
        // fails, the frame is already counted as rejected inside extractBitmap.
        Bitmap extractBitmap2 = extractBitmap(imageProxy, uuid);
        if (extractBitmap2 == null) {
            return null;
        }
        String str = "Quality checks on frame: " + uuid + " has started";
        String str2 = "Quality checks on frame: " + uuid + " has been completed";
        CameraLogTags cameraLogTags = CameraLogTags.QUALITY_CHECKS;
        if (str != null) {
            FaceScanLogger.logEvent(this, str, cameraLogTags);
        }
        // The check time is measured from here, so the bitmap conversion above is not included in
        // it.
        long startTime = FaceScanLogger.currentTimeMark();

        FaceScanDebugLogger.countFrame(QualityCheckedFrame.INSTANCE);
        FaceQualityListener qualityChecksUseCase = this.runQualityChecksUseCase;
        Rect faceBox = selectLargestFace.getBoundingBox();
        float headEulerAngleY = selectLargestFace.getHeadEulerAngleY();
        float headEulerAngleZ = selectLargestFace.getHeadEulerAngleZ();
        float headEulerAngleX = selectLargestFace.getHeadEulerAngleX();
        // The checker's qualityCheckManager is in turn cast to OpenCvImageProcessor for cropping,
        // sharpness, exposure and background work.
        FaceQualityChecker qualityChecker = (FaceQualityChecker) qualityChecksUseCase;
        // The shorter bitmap side is scaled to 256 px for the face crop
        double scale = 256.0 / Math.min(extractBitmap2.getWidth(), extractBitmap2.getHeight());
        FaceSdkCallback imageProcessor = qualityChecker.qualityCheckManager;
        int left = faceBox.left;
        int top = faceBox.top;
        double boxWidth = faceBox.width();
        int boxHeight = faceBox.height();
        // Example: for a 480x640 bitmap the scale is 256/480, about 0.533, so a box at left 120
        // with width 240 becomes left 64 with width 128. Each product is truncated to an int.
        org.opencv.core.Rect scaledFaceBox = new org.opencv.core.Rect((int) (left * scale), (int) (top * scale), (int) (boxWidth * scale), (int) (boxHeight * scale));
        // Sharpness and exposure are measured on this scaled crop, not on the full bitmap.
        Bitmap faceBitmap = ((OpenCvImageProcessor) imageProcessor).scaleRotateCrop(extractBitmap2, scale, scaledFaceBox);
        ImageBlur sharpness = ((OpenCvImageProcessor) qualityChecker.qualityCheckManager).checkSharpness(faceBitmap);
        ImageExposure exposure = ((OpenCvImageProcessor) qualityChecker.qualityCheckManager).checkExposure(faceBitmap);

        // Face width must lie between 30% and 65% of the bitmap width
        int bitmapWidth = extractBitmap2.getWidth();
        int faceWidth = faceBox.width();
        double bitmapWidthValue = bitmapWidth;
        // Example: bitmap width 480 gives a minimum of 144 and a maximum of 312. A face 100 wide
        // is too far, 200 is fine and 350 is too close.
        int minFaceWidth = (int) (0.3 * bitmapWidthValue);
        int maxFaceWidth = (int) (bitmapWidthValue * 0.65);
        FaceStatus faceSizeStatus;
        if (faceWidth < minFaceWidth) {
            faceSizeStatus = FaceTooFarState.INSTANCE;
        } else {
            // Widths below the minimum were handled above, so here anything above the maximum maps
            // to TooCloseState.
            IntRange allowedWidths = new IntRange(minFaceWidth, maxFaceWidth);
            faceSizeStatus = allowedWidths.getFirst() <= faceWidth && faceWidth <= allowedWidths.getLast() ? FaceDistanceOk.INSTANCE
                    : TooCloseState.instance;
        }
        ScanFaceStateHolder faceSizeResult = new ScanFaceStateHolder(faceWidth, faceSizeStatus);
        // The first failing check wins, in the order yaw, roll, pitch up, pitch down. For example,
        // Y = 12 and Z = 15 report only the left or right message. Each limit is 10 degrees,
        // exclusive.
        FacePose faceAngleResult = Math.abs(headEulerAngleY) > 10.0F
                ? new IncorrectFaceAngle(Integer.valueOf(R.string.screen_face_incorrect_euler_y),
                "Face was directed to left or right side")
                : Math.abs(headEulerAngleZ) > 10.0F
                ? new IncorrectFaceAngle(Integer.valueOf(R.string.screen_face_incorrect_euler_z),
                "Face was clockwise or counter clockwise rotated")
                : headEulerAngleX > 10.0F
                ? new IncorrectFaceAngle(Integer.valueOf(R.string.screen_face_incorrect_euler_x_high),
                "Face was directed to up side")
                : headEulerAngleX < -10.0F
                ? new IncorrectFaceAngle(Integer.valueOf(R.string.screen_face_incorrect_euler_x_low),
                "Face was directed to down side") : FrontalPose.FRONTAL;
        Lazy scoreCoefficients = ScoreMathKt.logBase;
        // Yaw, roll and pitch each get a score after normalization; their mean goes through
        // sigmoid to give a single pose score that is independent of the pass or fail result
        // above.
        float yawScore = ScoreMathKt.angleScore(ScoreMathKt.normalizeAngle(headEulerAngleY));
        float rollScore = ScoreMathKt.angleScore(ScoreMathKt.normalizeAngle(headEulerAngleZ));
        float angleScore = ScoreMathKt.sigmoid((ScoreMathKt.angleScore(ScoreMathKt.normalizeAngle(headEulerAngleX))
                + (rollScore + yawScore)) / 3.0F);
        FaceSdkCallback backgroundProcessor = qualityChecker.qualityCheckManager;
        new FaceBoundingRect(faceBox);
        OpenCvImageProcessor defaultProcessor = (OpenCvImageProcessor) backgroundProcessor;

        // Background regions above, left of and right of the face
        Mat rgbaMat = BitmapConversions.toMat(extractBitmap2);
        // The bitmap is converted to a three-channel mat before the Lab-style conversion per
        // region below; codes 3 and 44 are OpenCV conversion constants.
        Mat colorMat = new Mat();
        Imgproc.cvtColor(rgbaMat, colorMat, 3);
        // Example: a box with top 100, left 80 and right 300 in a 480-wide image gives rows 0 to
        // 89 above, columns 0 to 71 to the left and columns 330 to 479 to the right, both side
        // regions from row 90 down.
        int regionTop = (int) (faceBox.top * 0.9F);
        int regionLeft = (int) (faceBox.left * 0.9F);
        // Capping at the column count means a face near the right edge yields an empty right
        // region rather than an out-of-range one.
        int regionRight = Math.min((int) (faceBox.right * 1.1F), colorMat.cols());
        // The row and column ranges are views into colorMat, so all of them are released before
        // colorMat itself.
        Mat upperRows = colorMat.rowRange(0, regionTop);
        int colCount = colorMat.cols();
        Mat aboveFace = upperRows.colRange(0, colCount);
        int rowCount = colorMat.rows();
        Mat lowerRows = colorMat.rowRange(regionTop, rowCount);
        Mat leftOfFace = lowerRows.colRange(0, regionLeft);
        int rowCount2 = colorMat.rows();
        Mat lowerRows2 = colorMat.rowRange(regionTop, rowCount2);
        int colCount2 = colorMat.cols();
        Mat rightOfFace = lowerRows2.colRange(regionRight, colCount2);
        ArrayList<Mat> backgroundRegions = new ArrayList<>();
        backgroundRegions.add(aboveFace);
        backgroundRegions.add(leftOfFace);
        backgroundRegions.add(rightOfFace);
        double backgroundScore = 0.0;
        // Each region adds a value between 0 and 1, so backgroundScore ranges from 0 to 3 across
        // the three regions.
        for (Mat region : backgroundRegions) {
            int regionRows = region.rows();
            int regionCols = region.cols();
            // An empty region, such as a face touching the top or left edge, counts as fully
            // bright and adds 1.0.
            if (regionRows != 0 && regionCols != 0) {
                Mat labMat = new Mat();
                Imgproc.cvtColor(region, labMat, 44);
                List<Mat> labChannels = new ArrayList<>();
                Core.split(labMat, labChannels);
                Mat lightness = labChannels.get(0);
                Mat mask = new Mat();
                Mat histogram = new Mat();
                int[] channelIndexes = {0};
                MatOfInt histChannels = new MatOfInt(channelIndexes);
                int[] binSizes = {256};
                MatOfInt histSize = new MatOfInt(binSizes);
                // 256 bins over [0, 256) give one bin per lightness level of the first channel.
                MatOfFloat histRange = new MatOfFloat(0.0F, 256.0F);
                Imgproc.calcHist(CollectionsKt.listOf(lightness), histChannels, mask, histogram, histSize, histRange);
                // The histogram is a single column, so row index i reads and writes bin i.
                int binCount = (int) histogram.total();
                double[] bins = new double[binCount];
                long total = histogram.total();
                double binSum = 0.0;
                // The bins are copied out and summed in one pass, ahead of normalization.
                for (long index = 0L; index < total; index += 1L) {
                    int row = (int) index;
                    binSum += bins[row] = histogram.get(row, 0)[0];
                }
                // Normalize the histogram so that its bins sum up to 1
                for (int i = 0; i < binCount; i++) {
                    // The 1e-06 term keeps the division finite; for a non-empty region the sum is
                    // the region's pixel count, so each bin becomes a fraction of pixels.
                    bins[i] /= 1e-06 + binSum;
                }
                // The normalized fractions are written back, so the sub-mats below sum fractions
                // rather than counts.
                for (int i = 0; i < binCount; i++) {
                    double[] binValue = {bins[i]};
                    int histType = histogram.type();
                    // The histogram has one channel, so 1 % 1 is 0 and this branch does not throw
                    // for it.
                    if (1 % CvType.channels(histType) != 0) {
                        StringBuilder builder = new StringBuilder("Provided data element number (").append(1)
                                .append(") should be multiple of the Mat channels count (");
                        throw new UnsupportedOperationException(builder.append(CvType.channels(histType))
                                .append(")").toString());
                    }
                    histogram.put(i, 0, binValue);
                }
                // Share of the brightest 7 bins
                Mat darkestBins = new Mat(histogram, new Range(0, 7));
                // The last 7 rows are levels 249 to 255. Of the pair, only the second sum, the
                // bright share, is added to the score; the first sum is computed but not used.
                Mat brightestBins = new Mat(histogram, new Range(histogram.rows() - 7, histogram.rows()));
                backgroundScore += new Pair<>(Core.sumElems(darkestBins).val[0],
                        Core.sumElems(brightestBins).val[0])
                        .getSecond().doubleValue();
                // Every native Mat made for this region is released before the next one, since
                // OpenCV memory is not freed by the Java garbage collector.
                darkestBins.release();
                brightestBins.release();
                for (Mat channel : labChannels) {
                    channel.release();
                }
                labMat.release();
                mask.release();
                histogram.release();
                histChannels.release();
                histSize.release();
                histRange.release();
            } else {
                backgroundScore += 1.0;
            }
        }
        for (Mat region : backgroundRegions) {
            region.release();
        }
        upperRows.release();
        lowerRows.release();
        lowerRows2.release();
        colorMat.release();
        rgbaMat.release();
        // Standardizes the exposure level (the share of bright pixels, the level ImageExposure
        // holds) with a fixed offset and scale before it enters the lighting model.
        double exposureScore = (exposure.percentHigh - 0.3334908355662903) / 0.0376725350493762;
        Lazy scoreCoefficients2 = ScoreMathKt.logBase;
        // Logistic model over background brightness and face exposure
        double lightingProbability = ScoreMathKt.sigmoid((float) ((backgroundScore - 0.2989194892932511) / 0.11381143048749721 * -9.745110765867766
                + exposureScore * -7.009723585168775 + 2.5260353935052944));
        // With both inputs at their offsets, the sigmoid argument is 2.526. Higher background
        // brightness or higher exposure lowers it. Below 0.5 the frame counts as WellLit,
        // otherwise as FaceNotWellLit, and the value is kept alongside the state.
        BacklightState lightingStatus = lightingProbability < 0.5 ? WellLit.INSTANCE : FaceNotWellLit.INSTANCE;
        ImageBacklightResult lightingResult = new ImageBacklightResult(lightingStatus, lightingProbability);
        // Bundles distance, pose, sharpness, exposure, pose score and lighting into one result for
        // the returned container.
        FaceQualityResult2 values = new FaceQualityResult2(faceSizeResult, faceAngleResult, sharpness, exposure, angleScore, lightingResult);

        long elapsedSince = FaceScanLogger.elapsedSince(startTime);
        if (str2 != null) {
            FaceScanLogger.logEvent(this, str2, cameraLogTags, TimeSpan.of(elapsedSince));
        }
        // Only the quality result is kept; the paired duration is used solely for the log line
        // above.
        FaceQualityResult2 component1 = TuplesKt.to(values, TimeSpan.of(elapsedSince)).component1();
        Rect boundingBox = selectLargestFace.getBoundingBox();
        FaceBoundingRect faceBoundingRect = new FaceBoundingRect(boundingBox);
        extractBitmap2.getWidth();
        extractBitmap2.getHeight();
        // The angles go into the FloatTriplet in the order Z, Y, X (roll, yaw, pitch), not the
        // order in which they were read above.
        return new FaceDetectionDataContainer(uuid, extractBitmap2, new FaceSdkConstants(), faceBoundingRect,
                new FloatTriplet(selectLargestFace.getHeadEulerAngleZ(), selectLargestFace.getHeadEulerAngleY(), selectLargestFace.getHeadEulerAngleX()), component1);
    }

    /**
     * Converts the frame and logs the time taken under the frame id. A null bitmap is logged and
     * counted as rejected here, so callers only need to return.
     */
    public final Bitmap extractBitmap(ImageProxy imageProxy, String str) {
        String str2 = "Extracting bitmap from image proxy camera frame: " + str + " has started";
        String str3 = "Extracting bitmap from image proxy camera frame: " + str + " has been completed";
        CameraLogTags cameraLogTags = CameraLogTags.FACE_ANALYZER;
        if (str2 != null) {
            FaceScanLogger.logEvent(this, str2, cameraLogTags);
        }
        long startTime = FaceScanLogger.currentTimeMark();
        // Must run while imageProxy is still open, which holds because the close happens in the
        // completion listener after processFrame returns.
        Bitmap bitmap = imageProxy.toBitmap();
        long elapsed = FaceScanLogger.elapsedSince(startTime);
        if (str3 != null) {
            FaceScanLogger.logEvent(this, str3, cameraLogTags, TimeSpan.of(elapsed));
        }
        Bitmap bitmap2 = TuplesKt.to(bitmap, TimeSpan.of(elapsed)).component1();
        if (bitmap2 == null) {
            FaceScanLogger.logEvent(this, "Extracting bitmap from image proxy camera frame: " + str + " failed, frame rejected", cameraLogTags);
            FaceScanDebugLogger.countFrame(RejectedFrame.INSTANCE);
        }
        return bitmap2;
    }

    /**
     * Returns the face with the largest bounding box area if that box passes isWithinBounds for
     * width i, height i2 and rotation i3; otherwise returns null.
     */
    public final Face selectLargestFace(List list, int i, int i2, int i3) {
        // Only an empty list raises noFaceFrameCount. The loop below still runs and yields null
        // for it.
        if (list.isEmpty()) {
            this.noFaceFrameCount++;
            FaceScanLogger.logEvent(this, "ML-KIT detected no faces on frame, frame rejected", CameraLogTags.ML_KIT);
        }
        Iterator it = list.iterator();
        Object next;
        if (!it.hasNext()) {
            next = null;
        } else {
            next = it.next();
            if (it.hasNext()) {
                // Area is width times height. The strict comparison keeps the earlier face on
                // ties; for example, boxes of 100x100 and 50x200 keep the first.
                int width = ((Face) next).getBoundingBox().width() * ((Face) next).getBoundingBox().height();
                do {
                    Object next2 = it.next();
                    int width2 = ((Face) next2).getBoundingBox().width() * ((Face) next2).getBoundingBox().height();
                    if (width < width2) {
                        width = width2;
                        next = next2;
                    }
                } while (it.hasNext());
            }
        }
        Face face = (Face) next;
        if (face == null) {
            return null;
        }
        Rect boundingBox = face.getBoundingBox();
        // Only the largest face is tested. If it fails, null is returned even when a smaller face
        // would pass.
        boolean isWithinBounds = RectUtilsKt.isWithinBounds(boundingBox, i, i2, i3);
        if (!isWithinBounds) {
            FaceScanLogger.logEvent(this, "ML-KIT largest detected face has incorrect bounding box " + face.getBoundingBox() + ", frame rejected", CameraLogTags.ML_KIT);
        }
        if (isWithinBounds) {
            return face;
        }
        return null;
    }
}
