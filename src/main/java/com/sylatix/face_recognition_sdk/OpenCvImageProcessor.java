/*
 * Checks bitmap quality with OpenCV and crops scaled bitmaps for the face SDK. Each method copies
 * the Bitmap into a Mat with Utils.bitmapToMat, works on native Mats that it releases before
 * returning, and logs its elapsed time in milliseconds. checkSharpness scores blur by the variance
 * of the Laplacian of a grayscale copy, checkExposure counts pixels whose third channel after
 * color conversion is very high or very low, and scaleRotateCrop resizes and then cuts out a
 * rectangle. The methods share no state; the constructor only runs OpenCVLoader.initDebug and logs
 * its outcome.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import com.sylatix.core.utils.LogManagerKt;

import java.util.Arrays;

import kotlin.Triple;

import o.NullChecks;
import kotlin.internal.ProgressionUtilKt;
import org.opencv.core.CvType;
import org.opencv.core.MatOfDouble;
import org.opencv.core.Rect;
import org.opencv.core.Size;

import org.opencv.android.OpenCVLoader;
import org.opencv.android.Utils;
import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.imgproc.Imgproc;

public final class OpenCvImageProcessor implements FaceSdkCallback {
   /**
    * Returns ImageBlur with FaceBlurry when the Laplacian variance is below 250 and NotBlurry
    * otherwise, together with the variance itself.
    */
   public final ImageBlur checkSharpness(Bitmap bitmap) {
      if (bitmap == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("bitmap")), NullChecks.class.getName());
      }
      long startTime = System.currentTimeMillis();
      Mat source = new Mat();
      Utils.bitmapToMat(bitmap, source);
      long grayscaleStart = System.currentTimeMillis();
      Mat grayscale = new Mat();
      Imgproc.cvtColor(source, grayscale, 6);
      long grayscaleEnd = System.currentTimeMillis();
      LogManagerKt.logD(this, new StringBuilder("OpenCVDocumentTransformations: rgba to grayscale: ")
            .append(grayscaleEnd - grayscaleStart).append(" ms").toString());
      long blurStart = System.currentTimeMillis();
      Mat filtered = new Mat();
      // A 64-bit float output keeps the negative Laplacian responses that an 8-bit result would
      // clip, and the variance depends on them.
      Imgproc.Laplacian(grayscale, filtered, CvType.CV_64F);
      MatOfDouble mean = new MatOfDouble();
      MatOfDouble dstStdDev = new MatOfDouble();
      Core.meanStdDev(filtered, mean, dstStdDev);
      // Variance of the filtered image; a low value means a blurry image
      double variance = Math.pow(dstStdDev.get(0, 0)[0], 2.0D);
      // Mats hold native memory outside the Java heap, so each one is released once the variance
      // has been read.
      source.release();
      grayscale.release();
      filtered.release();
      mean.release();
      dstStdDev.release();
      // Example: a standard deviation of 15 gives 225, below 250, so FaceBlurry; 16 gives 256, so
      // NotBlurry.
      BlurState status = variance < 250.0D ? FaceBlurry.INSTANCE : NotBlurry.INSTANCE;
      ImageBlur result = new ImageBlur(status, variance);
      long blurEnd = System.currentTimeMillis();
      LogManagerKt.logD(this, new StringBuilder("OpenCVDocumentTransformations: blur detection: ")
            .append(blurEnd - blurStart).append(" ms").toString());
      long endTime = System.currentTimeMillis();
      LogManagerKt.logD(this, new StringBuilder("Performance runSharpnessQualityCheck: ")
            .append(endTime - startTime).append(" ms").toString());
      return result;
   }

   /**
    * Returns ImageExposure with TooBrightExposure when over 70% of pixels are above 210, else
    * TooDimExposure when over 70% are below 75, else FaceExposureGood, plus the dark and bright
    * ratios in that order.
    */
   public final ImageExposure checkExposure(Bitmap bitmap) {
      if (bitmap == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("bitmap")), NullChecks.class.getName());
      }
      long startTime = System.currentTimeMillis();
      int floatType = CvType.CV_32FC3;
      Mat source = new Mat(bitmap.getHeight(), bitmap.getWidth(), floatType);
      Utils.bitmapToMat(bitmap, source);
      Imgproc.cvtColor(source, source, 3);
      int floatCode = floatType;
      source.convertTo(source, floatCode);
      Triple dimensions = new Triple<>(source.rows(), source.cols(), source.channels());
      int rows = ((Number) dimensions.component1()).intValue();
      int cols = ((Number) dimensions.component2()).intValue();
      int channels = ((Number) dimensions.component3()).intValue();
      Mat hsv = new Mat(rows, cols, channels);
      int byteType = CvType.CV_8UC3;
      Mat converted = new Mat(source.cols(), source.rows(), byteType);
      int byteCode = byteType;
      // The float image is converted back to 8-bit three-channel data before the color conversion
      // into hsv.
      source.convertTo(converted, byteCode);
      Imgproc.cvtColor(converted, hsv, 40);
      // size counts bytes, three per pixel, taken from the source dimensions.
      int size = rows * cols * channels;
      byte[] data = new byte[size];
      int pixel = 0;
      int type = hsv.type();
      // These checks guard the bulk read into a byte array: the length must be a whole number of
      // pixels and the Mat depth must be one of the two 8-bit depths.
      if (size % CvType.channels(type) != 0) {
         StringBuilder builder = new StringBuilder("Provided data element number (").append(size)
               .append(") should be multiple of the Mat channels count (");
         throw new UnsupportedOperationException(builder.append(CvType.channels(type))
               .append(")").toString());
      }
      if (CvType.depth(type) != 0 && CvType.depth(type) != 1) {
         throw new UnsupportedOperationException("Mat data type is not compatible: ".concat(String.valueOf(type)));
      }
      hsv.get(0, 0, data);
      source.release();
      converted.release();
      hsv.release();
      // Keep only the third channel of every pixel
      int pixelCount = size / 3;
      byte[] brightness = new byte[pixelCount];
      // Starting at index 2 and stepping by 3 picks the third byte of every pixel; for 4 pixels
      // (12 bytes) it reads indexes 2, 5, 8 and 11 into brightness[0] to brightness[3].
      int index = 2;
      int lastIndex = ProgressionUtilKt.getProgressionLastElement(2, size, 3);
      if (2 <= lastIndex) {
         while (true) {
            brightness[pixel] = data[index];
            if (index == lastIndex) {
               break;
            }
            index += 3;
            pixel++;
         }
      }
      byte[] brightnessCopy = Arrays.copyOf(brightness, pixelCount);
      NullChecks.checkNotNullExpression(brightnessCopy, "");
      byte[] values = brightnessCopy;
      float brightCount = 0.0F;
      float darkCount = 0.0F;
      for (byte value : values) {
         // Masking with 0xff reads the byte as 0 to 255, so a stored -20 counts as 236 and is
         // bright.
         int unsignedValue = value & 0xff;
         // Values above 210 count as bright and skip the dark test; values from 75 to 210 count as
         // neither.
         if (Integer.compareUnsigned(unsignedValue, 210) > 0) {
            brightCount += 1.0F;
            continue;
         }
         if (Integer.compareUnsigned(unsignedValue, 75) < 0) {
            darkCount += 1.0F;
         }
      }
      // With no pixels both ratios are 0/0, which is NaN, and NaN fails both 0.7 tests.
      float brightRatio = brightCount / values.length;
      float darkRatio = darkCount / values.length;
      // The two counts are disjoint, so at most one ratio can exceed 0.7; bright is tested first.
      // Example: 72 of 100 pixels above 210 gives 0.72 and TooBrightExposure.
      LabeledIndex status = brightRatio > 0.7F ? TooBrightExposure.INSTANCE
            : darkRatio > 0.7F ? TooDimExposure.INSTANCE : FaceExposureGood.INSTANCE;
      ImageExposure result = new ImageExposure(status, darkRatio, brightRatio);
      long endTime = System.currentTimeMillis();
      LogManagerKt.logD(this, new StringBuilder("Performance runExposureQualityCheck: ")
            .append(endTime - startTime).append(" ms").toString());
      return result;
   }

   /**
    * Resizes the bitmap by scale, truncating each side to int, then returns a new ARGB_8888 bitmap
    * of the rect cut from the resized image, so rect is in scaled coordinates. Example: a 1001×800
    * bitmap at scale 0.5 becomes 500×400.
    */
   public final Bitmap scaleRotateCrop(Bitmap bitmap, double scale, Rect rect) {
      if (bitmap == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("bitmap")), NullChecks.class.getName());
      }
      if (rect == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("rect")), NullChecks.class.getName());
      }
      long startTime = System.currentTimeMillis();
      Mat source = new Mat();
      Utils.bitmapToMat(bitmap, source);
      int width = (int) (bitmap.getWidth() * scale);
      int height = (int) (bitmap.getHeight() * scale);
      Mat scaled = new Mat(width, height, source.type());
      Imgproc.resize(source, scaled, new Size(width, height));
      // This Mat is a view into the data of scaled, so it is copied into the bitmap before scaled
      // is released.
      Mat cropped = new Mat(scaled, rect);
      Bitmap result = Bitmap.createBitmap(cropped.cols(), cropped.rows(), Bitmap.Config.ARGB_8888);
      NullChecks.checkNotNullExpression(result, "");
      Utils.matToBitmap(cropped, result);
      cropped.release();
      scaled.release();
      source.release();
      long endTime = System.currentTimeMillis();
      StringBuilder message = new StringBuilder("Performance scaleRotateCrop ").append(endTime - startTime);
      message.append(" ms");
      LogManagerKt.logD(this, message.toString());
      return result;
   }

   /**
    * The result of OpenCVLoader.initDebug is only logged. A false result does not stop
    * construction.
    */
   public OpenCvImageProcessor() {
      String tag = (OpenCVLoader.initDebug() ? "initDebug success" : "initDebug error");
      LogManagerKt.logD(this, tag);
   }
}
