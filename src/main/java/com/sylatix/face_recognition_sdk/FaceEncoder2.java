/*
 * Turns a face bitmap and its five landmark points into a float array produced by a PyTorch Lite
 * model. loadModel must run first: it checks the model file's hash and loads it into
 * encoderModule, and encodeFace throws until that field is set. encodeFace fits a similarity
 * transform between reference landmark positions and the detected ones and warps the image with it
 * so the face lands in the reference layout. It then shrinks the result to 112x112, scales the
 * pixels to [-1, 1] in channel-first order and runs the model. When the debug SDK is present, the
 * aligned crop is also handed to FaceScanDebugLogger under the given uuid.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;
import android.graphics.Point;

import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.data.model.ImageHolder;
import com.sylatix.debug_sdk.data.model.ImageType;
import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;
import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;
import com.sylatix.face_recognition_sdk.external.FaceModelFileType;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Objects;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import o.TimeSpan;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import org.apache.commons.math3.linear.RealMatrix;
import org.apache.commons.math3.linear.SingularValueDecomposition;
import org.opencv.core.CvType;
import org.opencv.core.Size;

import org.apache.commons.math3.linear.Array2DRowRealMatrix;
import org.jetbrains.kotlinx.multik.api.ConstructorsKt;
import org.jetbrains.kotlinx.multik.api.EngineMultikException;
import org.jetbrains.kotlinx.multik.api.Multik;
import org.jetbrains.kotlinx.multik.api.PrimitiveArraysKt;
import org.jetbrains.kotlinx.multik.api.linalg._linalgKt;
import org.jetbrains.kotlinx.multik.ndarray.complex.ComplexDouble;
import org.jetbrains.kotlinx.multik.ndarray.complex.ComplexDouble32;
import org.jetbrains.kotlinx.multik.ndarray.complex.ComplexDouble64;
import org.jetbrains.kotlinx.multik.ndarray.complex.ComplexFloat;
import org.jetbrains.kotlinx.multik.ndarray.data.D2;
import org.jetbrains.kotlinx.multik.ndarray.data.DataType;
import org.jetbrains.kotlinx.multik.ndarray.data.MultiArray;
import org.jetbrains.kotlinx.multik.ndarray.data.NDArray;
import org.jetbrains.kotlinx.multik.ndarray.data.ScalarsGettersAndSettersKt;
import org.jetbrains.kotlinx.multik.ndarray.data.ViewGettersAndSettersKt;
import org.jetbrains.kotlinx.multik.ndarray.operations.IteratingNDArrayKt;
import org.jetbrains.kotlinx.multik.ndarray.operations.TransformationKt;
import org.jetbrains.kotlinx.multik.ndarray.operations._ArithmeticNDArrayKt;
import org.opencv.android.Utils;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;
import org.pytorch.IValue;
import org.pytorch.LiteModuleLoader;
import org.pytorch.PyTorchAndroid;
import org.pytorch.Tensor;

public final class FaceEncoder2 implements FaceRecognitionMarker {
    public final FaceModelFileProvider faceModelFileProvider;
    /**
     * Null until loadModel succeeds; encodeFace reads it and refuses to run while it is null.
     */
    public org.pytorch.Module encoderModule;

    public FaceEncoder2(FaceModelFileProvider faceModelFileProvider) {
        this.faceModelFileProvider = faceModelFileProvider;
    }

    /**
     * The landmarks are taken as bitmap pixel coordinates, since they are divided by the bitmap
     * width and height below; the result is the model's output tensor flattened to floats.
     */
    public final float[] encodeFace(String uuid, Bitmap bitmap, FaceLandmarks faceLandmarks) throws EngineMultikException {
        org.pytorch.Module module = this.encoderModule;
        if (!(module != null)) {
            throw new IllegalStateException("Face encoder model is not initialized".toString());
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Multik multik = Multik.INSTANCE;
        int[] shape = {5, 2};
        DataType.Companion companion = DataType.Companion;
        // Resolve the Multik data type for Double elements
        KClass clazz = Reflection.getOrCreateKotlinClass(Double.class);
        DataType dType = null;
        if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(byte.class))) {
            dType = DataType.ByteDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(short.class))) {
            dType = DataType.ShortDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(int.class))) {
            dType = DataType.IntDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(long.class))) {
            dType = DataType.LongDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(float.class))) {
            dType = DataType.FloatDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(double.class))) {
            dType = DataType.DoubleDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(ComplexFloat.class))) {
            dType = DataType.ComplexFloatDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(ComplexDouble.class))) {
            dType = DataType.ComplexDoubleDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(ComplexDouble64.class))) {
            dType = DataType.ComplexDoubleDataType;
        } else if (Objects.equals(clazz, Reflection.getOrCreateKotlinClass(ComplexDouble32.class))) {
            dType = DataType.ComplexDoubleDataType;
        }
        // No match leaves dType null and stops the method before any image work starts.
        if (dType == null) {
            throw new IllegalStateException(new StringBuilder("One of the primitive types was expected, got ")
                    .append(clazz.getSimpleName()).toString());
        }
        // One row per landmark in the order left eye, right eye, nose, left mouth, right mouth;
        // the reference values are reshaped to 5x2 and paired row by row, so this order must match
        // theirs.
        NDArray landmarks = ConstructorsKt.zeros(multik, shape, dType);
        Point leftEye = faceLandmarks.leftEye;
        ViewGettersAndSettersKt.set1(landmarks, 0, ConstructorsKt.ndarray(multik, new double[]{leftEye.x, leftEye.y}));
        Point rightEye = faceLandmarks.rightEye;
        ViewGettersAndSettersKt.set1(landmarks, 1, ConstructorsKt.ndarray(multik, new double[]{rightEye.x, rightEye.y}));
        Point nose = faceLandmarks.nose;
        ViewGettersAndSettersKt.set1(landmarks, 2, ConstructorsKt.ndarray(multik, new double[]{nose.x, nose.y}));
        Point leftMouth = faceLandmarks.leftMouth;
        ViewGettersAndSettersKt.set1(landmarks, 3, ConstructorsKt.ndarray(multik, new double[]{leftMouth.x, leftMouth.y}));
        Point rightMouth = faceLandmarks.rightMouth;
        ViewGettersAndSettersKt.set1(landmarks, 4, ConstructorsKt.ndarray(multik, new double[]{rightMouth.x, rightMouth.y}));
        // Landmarks relative to the bitmap size
        NDArray dst = landmarks.copy();
        int rowCount = landmarks.getShape()[0];
        // Example: a left eye at (60, 80) in a 200x160 bitmap becomes (0.3, 0.5), and multiplying
        // by shapeArray below restores (60, 80), because bitmapToMat gives a mat the size of the
        // bitmap.
        for (int row = 0; row < rowCount; row++) {
            ScalarsGettersAndSettersKt.doubleSet2(dst, row, 0, ScalarsGettersAndSettersKt.doubleGet2(landmarks, row, 0) / ((double) width));
            ScalarsGettersAndSettersKt.doubleSet2(dst, row, 1, ScalarsGettersAndSettersKt.doubleGet2(landmarks, row, 1) / ((double) height));
        }
        Mat mat = new Mat();
        Utils.bitmapToMat(bitmap, mat);
        // Conversion code 1 drops the alpha channel of the four-channel mat from bitmapToMat,
        // leaving the three channels that the crop and the pixel loop read.
        Imgproc.cvtColor(mat, mat, 1);
        NDArray imageLandmarks = dst;
        double w = (double) mat.cols();
        double h = (double) mat.rows();
        Multik multik2 = Multik.INSTANCE;
        // Each row is (cols, rows), so elementwise multiplication scales x by the width and y by
        // the height for all five points, both reference and detected.
        NDArray shapeArray = ConstructorsKt.ndarray(multik2, new double[]{w, h, w, h, w, h, w, h, w, h}, 5, 2);
        NDArray dstPointsScaled = _ArithmeticNDArrayKt.times((MultiArray<Double, D2>) ConstructorsKt.ndarray(multik2, ZScoreNormalizer.referenceValues, 5, 2), (MultiArray<Double, D2>) shapeArray);
        NDArray imagePointsScaled = _ArithmeticNDArrayKt.times((MultiArray<Double, D2>) imageLandmarks, (MultiArray<Double, D2>) shapeArray);
        // srcNormalized holds the reference points and dstNormalized the image points; the first
        // component feeds the cross-product matrix, the second is used as an offset and the third
        // as a scale.
        Triple srcNormalized = ZScoreNormalizer.normalize(dstPointsScaled);
        Triple dstNormalized = ZScoreNormalizer.normalize(imagePointsScaled);
        // Similarity transform from the SVD of the normalized point sets
        SingularValueDecomposition asMat = new SingularValueDecomposition(new Array2DRowRealMatrix(IteratingNDArrayKt.toArray((MultiArray<Double, D2>) _linalgKt.dotDefMMNumber(((NDArray) srcNormalized.getFirst()).transpose(), (MultiArray) dstNormalized.getFirst()))));
        RealMatrix u = asMat.getU();
        // The SVD object computes the transposed V once and keeps it.
        Pair pair = TuplesKt.to(u, asMat.getVT());
        RealMatrix matrixU = (RealMatrix) pair.component1();
        RealMatrix matrixVt = (RealMatrix) pair.component2();
        double[][] uData = matrixU.getData();
        NDArray U = PrimitiveArraysKt.ndarray(multik2, uData);
        double[][] vtData = matrixVt.getData();
        // R is (U·Vt) transposed, times the image scale over the reference scale, so it rotates
        // and uniformly scales reference points toward the image.
        NDArray R = _ArithmeticNDArrayKt.times(_linalgKt.dotDefMMNumber(U, PrimitiveArraysKt.ndarray(multik2, vtData)).transpose(), Double.valueOf(((Number) dstNormalized.getThird()).doubleValue() / ((Number) srcNormalized.getThird()).doubleValue()));
        // Appending the translation column gives the 2x3 affine M = [R | t], where t is the image
        // offset minus R applied to the reference offset, so M takes a reference point to its
        // image point.
        NDArray M = TransformationKt.append(R, _ArithmeticNDArrayKt.minus((MultiArray<Double, D2>) ((NDArray) dstNormalized.getSecond()).transpose(), (MultiArray<Double, D2>) _linalgKt.dotDefMMNumber(R, ((NDArray) srcNormalized.getSecond()).transpose())), 1);
        double outW = (double) mat.cols();
        double outH = (double) mat.rows();
        // Type 5 is a single-channel 32-bit float matrix, matching the float rows written into it.
        Mat alignedImageMat = new Mat(2, 3, 5);
        // Each row of M is narrowed to float and written from column 0, filling both rows of the
        // 2x3 matrix.
        for (int row = 0; row < 2; row++) {
            double[] rowValues = IteratingNDArrayKt.toDoubleArray(ViewGettersAndSettersKt.getView1(M, row));
            AbstractCollection<Float> rowFloats = new ArrayList<>(rowValues.length);
            for (double value : rowValues) {
                rowFloats.add((float) value);
            }
            alignedImageMat.put(row, 0, CollectionsKt.toFloatArray(rowFloats));
        }
        Mat transformedMat = new Mat();
        Size outputSize = new Size(outW, outH);
        // WARP_INVERSE_MAP makes OpenCV use M as the map from output pixel to input pixel, so each
        // output pixel at a reference position samples the matching image position; the output
        // keeps the input size.
        Imgproc.warpAffine(mat, transformedMat, alignedImageMat, outputSize, Imgproc.INTER_LINEAR | Imgproc.WARP_INVERSE_MAP);
        Mat croppedMat = new Mat(112, 112, CvType.CV_8UC3);
        // Shrinking the whole frame keeps the reference layout, because the reference points were
        // scaled by this same frame size.
        Imgproc.resize(transformedMat, croppedMat, new Size(112.0d, 112.0d));
        // The crop is copied into a new bitmap for the debug log only when the debug SDK is
        // present.
        if (!FaceScanDebugLogger.isDebugSdkAbsent()) {
            ImageData.Companion companion3 = ImageData.Companion;
            Bitmap bitmap2 = Bitmap.createBitmap(croppedMat.cols(), croppedMat.rows(), Bitmap.Config.ARGB_8888);
            Utils.matToBitmap(croppedMat, bitmap2);
            FaceScanDebugLogger.addImage(companion3.create(uuid, new ImageHolder.BitmapHolder(bitmap2), ImageType.Encoding.INSTANCE));
        }
        Size croppedSize = croppedMat.size();
        Pair sizePair = TuplesKt.to((int) croppedSize.width, (int) croppedSize.height);
        int w2 = ((Number) sizePair.component1()).intValue();
        int h2 = ((Number) sizePair.component2()).intValue();
        // Channel-first tensor data scaled to [-1, 1]
        float[] data = new float[(3 * w2) * h2];
        int x = 0;
        while (x < w2) {
            int y = 0;
            while (y < h2) {
                // get takes row then column, so x walks rows and y walks columns; the index places
                // channel c's plane first, then row x, then column y, and both sizes are 112 here.
                double[] pixel = croppedMat.get(x, y);
                for (int c = 0; c < 3; c++) {
                    // Example: 255 gives 1.0, 0 gives -1.0 and 128 gives about 0.004.
                    data[(((c * h2) * w2) + (x * h2)) + y] = ((((float) pixel[c]) / 255.0f) - 0.5f) / 0.5f;
                }
                y++;
            }
            x++;
        }
        // The native mats are released once their pixels have been copied into data and, for
        // debug, into bitmap2; none is used after this.
        mat.release();
        alignedImageMat.release();
        transformedMat.release();
        croppedMat.release();
        // The fixed shape 1x3x112x112 matches data's length of 3*112*112 = 37632 only because the
        // crop is 112x112.
        Tensor inputTensor = Tensor.fromBlob(data, new long[]{1, 3, 112, 112});
        IValue inputIValue = IValue.from(inputTensor);
        Tensor inferenceResultTensor = module.forward(inputIValue).toTensor();
        float[] it = inferenceResultTensor.getDataAsFloatArray();
        return it;
    }

    /**
     * Does nothing once encoderModule is set, so repeated calls load the file once. A failed hash
     * check and a successful load both log the elapsed time since startTime.
     */
    public final void loadModel() throws IOException, NoSuchAlgorithmException {
        if (this.encoderModule == null) {
            long startTime = FaceScanLogger.currentTimeMark();
            String filePath = this.faceModelFileProvider.getFaceModelFileMetadata(FaceModelFileType.EncoderFaceModelFile.INSTANCE).getFilePath();
            // The hash check runs outside the try, so its EncoderLoadingException propagates
            // unwrapped.
            if (!FileHashVerifier.verifyFileHash(filePath, "42c10a75d0e9677f780e4d599f48b32e")) {
                FaceScanDebugLogger faceScanDebugLogger = FaceScanDebugLogger.INSTANCE;
                FaceScanLogger.logEvent(faceScanDebugLogger, "Face encoder model validation failed", CameraLogTags.ORCHESTRATOR, TimeSpan.of(TimeSpan.minus(FaceScanLogger.currentTimeMark(), startTime)));
                throw new ScanFaceException.EncoderLoadingException("Face encoder model file validation failed");
            }
            try {
                PyTorchAndroid.setNumThreads(2);
                this.encoderModule = LiteModuleLoader.load(filePath);
                FaceScanDebugLogger faceScanDebugLogger2 = FaceScanDebugLogger.INSTANCE;
                FaceScanLogger.logEvent(faceScanDebugLogger2, "Face encoder model was loaded", CameraLogTags.ORCHESTRATOR, TimeSpan.of(TimeSpan.minus(FaceScanLogger.currentTimeMark(), startTime)));
            } catch (Exception exception) {
                String message = exception.getMessage();
                throw new ScanFaceException.EncoderLoadingException("Can't load face encoder model file: ".concat(String.valueOf(message)));
            }
        }
    }
}
