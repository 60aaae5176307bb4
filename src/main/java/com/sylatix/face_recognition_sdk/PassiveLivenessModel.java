/*
 * Runs a passive liveness check with a PyTorch Lite model on a full frame plus its face crop.
 * loadModel must succeed before evaluate: it checks the model file's hash, loads the model once
 * and logs the elapsed time. evaluate turns both bitmaps into normalized 224x224 tensors through
 * preprocessImage and joins the crop and then the full image into one input. It scores the output
 * by its Euclidean distance to a fixed reference vector.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.data.model.ImageHolder;
import com.sylatix.debug_sdk.data.model.ImageType;
import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;
import com.sylatix.face_recognition_sdk.external.FaceModelFileProvider;
import com.sylatix.face_recognition_sdk.external.FaceModelFileType;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import o.TimeSpan;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Scalar;
import org.opencv.core.Size;
import org.opencv.imgproc.Imgproc;
import org.pytorch.IValue;
import org.pytorch.LiteModuleLoader;
import org.pytorch.Tensor;
import org.pytorch.torchvision.TensorImageUtils;

public final class PassiveLivenessModel implements FaceSdkMarker {
    public org.pytorch.Module module;
    public final FaceModelFileProvider faceModelFileProvider;

    public PassiveLivenessModel(FaceModelFileProvider faceModelFileProvider) {
        this.faceModelFileProvider = faceModelFileProvider;
    }

    public final void loadModel() throws IOException, NoSuchAlgorithmException {
        // After one successful load, repeat calls return at once without checking the file again.
        if (this.module != null) {
            return;
        }
        long currentTimeMark = FaceScanLogger.currentTimeMark();
        OpenCVLoader.initDebug();
        String filePath = this.faceModelFileProvider.getFaceModelFileMetadata(FaceModelFileType.PassiveFaceModelFile.INSTANCE)
                .getFilePath();
        // A hash mismatch rejects the file before loading and logs the elapsed time.
        if (!FileHashVerifier.verifyFileHash(filePath, "b089c4db87da9e81086b0cb22249564f")) {
            FaceScanLogger.logEvent(this, "Face proof of liveness model (mPADv3.1) validation failed", CameraLogTags.ORCHESTRATOR, TimeSpan.of(TimeSpan.minus(FaceScanLogger.currentTimeMark(), currentTimeMark)));
            throw new ScanFaceException.PassivePoLLoadingException("Passive PoL model file validation failed");
        }
        try {
            this.module = LiteModuleLoader.load(filePath);
            FaceScanLogger.logEvent(this, "Face proof of liveness model (mPADv3.1) was loaded", CameraLogTags.ORCHESTRATOR, TimeSpan.of(TimeSpan.minus(FaceScanLogger.currentTimeMark(), currentTimeMark)));
        } catch (Exception e) {
            // Any load error is logged and rethrown as the same loading exception, carrying the
            // original message.
            FaceScanLogger.logEvent(this, "Face proof of liveness model (mPADv3.1) loading failed", CameraLogTags.ORCHESTRATOR, TimeSpan.of(TimeSpan.minus(FaceScanLogger.currentTimeMark(), currentTimeMark)));
            throw new ScanFaceException.PassivePoLLoadingException("Can not load passive PoL model file: " + e.getMessage());
        }
    }

    public final Point2F evaluate(String uuid, Bitmap image, Bitmap imageCropped) {
        org.pytorch.Module module = this.module;
        // Reached when evaluate runs before a successful loadModel.
        if (module == null) {
            throw new ScanFaceException.PassivePoLTransformationException("Passive model was not initialized");
        }
        Mat fullImage = new Mat();
        Mat fullRgba = new Mat();
        Utils.bitmapToMat(image, fullRgba);
        // Conversion code 1 drops the alpha channel, leaving the three channels the model takes.
        Imgproc.cvtColor(fullRgba, fullImage, 1);
        Mat croppedImage = new Mat();
        Mat croppedRgba = new Mat();
        Utils.bitmapToMat(imageCropped, croppedRgba);
        Imgproc.cvtColor(croppedRgba, croppedImage, 1);
        Tensor fullTensor = preprocessImage(fullImage, uuid + "_full");
        float[] croppedData = preprocessImage(croppedImage, uuid + "_cropped").getDataAsFloatArray();
        float[] fullData = fullTensor.getDataAsFloatArray();
        fullImage.release();
        fullRgba.release();
        croppedImage.release();
        croppedRgba.release();
        // Cropped image data followed by the full image data, fed as one [1, 2, 3, 224, 224] input
        float[] inputArray = Arrays.copyOf(croppedData, croppedData.length + fullData.length);
        // Each image gives 3x224x224 = 150528 floats, so the joined 301056 floats exactly fill the
        // five-dimensional shape.
        System.arraycopy(fullData, 0, inputArray, croppedData.length, fullData.length);
        float[] dataAsFloatArray = module.forward(IValue.from(Tensor.fromBlob(inputArray,
                new long[]{1L, 2L, 3L, 224L, 224L}))).toTensor().getDataAsFloatArray();
        // Euclidean distance between the model output and the reference values
        float[] reference = FloatTable.floatTable;
        float f = 0.0f;
        // The loop runs over the output length, so the reference table needs at least that many
        // entries.
        for (int i = 0; i < dataAsFloatArray.length; i++) {
            float f2 = dataAsFloatArray[i] - reference[i];
            f += f2 * f2;
        }
        float sqrt = (float) Math.sqrt(f);
        // The score falls linearly with distance d: d = 0 gives 1.0, d = 0.4 gives 0.8, d = 2
        // gives 0.
        return new Point2F(1.0f - sqrt / 2.0f, sqrt);
    }

    public static Tensor preprocessImage(Mat mat, String imageName) {
        Size size = mat.size();
        double width = size.width;
        // Padding splits evenly, and any odd pixel goes to the right or bottom: width 101 gives 61
        // left and 62 right.
        int widthPadding = width < 224.0d ? (int) ((224.0d - width) / 2.0d) : 0;
        double height = size.height;
        int heightPadding = height < 224.0d ? (int) ((224.0d - height) / 2.0d) : 0;
        // Pad images smaller than 224x224, then resize to 224x224
        Core.copyMakeBorder(mat, mat, heightPadding, height < 224.0d ? (int) (224.0d - height - heightPadding) : 0, widthPadding,
                width < 224.0d ? (int) (224.0d - width - widthPadding) : 0, Core.BORDER_CONSTANT, new Scalar(0.0d));
        // Sides of 224 or more get no padding, so 150x300 becomes 224x300 and is then squeezed to
        // 224x224.
        Imgproc.resize(mat, mat, new Size(224.0d, 224.0d));
        Bitmap createBitmap = Bitmap.createBitmap(mat.cols(), mat.rows(), Bitmap.Config.ARGB_8888);
        Utils.matToBitmap(mat, createBitmap);
        // Yields a 1x3x224x224 tensor normalized with torchvision's per-channel mean and standard
        // deviation.
        Tensor bitmapToFloat32Tensor = TensorImageUtils.bitmapToFloat32Tensor(createBitmap, TensorImageUtils.TORCHVISION_NORM_MEAN_RGB, TensorImageUtils.TORCHVISION_NORM_STD_RGB);
        // Only when the debug SDK is present is a copy of the bitmap logged as a liveness image.
        if (!FaceScanDebugLogger.isDebugSdkAbsent()) {
            FaceScanDebugLogger.addImage(ImageData.Companion.create(imageName,
                    new ImageHolder.BitmapHolder(BitmapUtils.copy(createBitmap)), ImageType.Liveness.INSTANCE));
        }
        return bitmapToFloat32Tensor;
    }
}
