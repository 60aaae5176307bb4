/*
 * Turns face images into numeric encodings and fuses them into one unit-length template, logging
 * and timing each step. encodeFace delegates to the injected manager, times the call through
 * FaceScanLogger and appends per-frame details to the debug scan in
 * FaceScanDebugLogger.currentScan when one exists. createFusedEncoding encodes the first two
 * detected faces through encodeFace, averages them element by element, L2-normalizes the mean and
 * records it as the scan's normalized template. The debug scan is shared static state, so details
 * only accumulate while a scan is active.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Bitmap;

import com.sylatix.debug_sdk.data.model.ImageType;
import com.sylatix.debug_sdk.data.model.face.FaceEncodingDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceEncodingDetailsDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;
import com.sylatix.face_recognition_sdk.data.exception.ScanFaceException;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import o.NullChecks;
import o.TimeSpan;

import org.jetbrains.kotlinx.multik.api.EngineMultikException;

public final class FaceEncodingProcessor implements FaceEncoder {
   /**
    * Set once in the constructor, which rejects null; encodeFace casts it to FaceEncoder2, so any
    * other implementation throws ClassCastException at the first encoding.
    */
   public final FaceRecognitionMarker faceEncoderManager;

   public FaceEncodingProcessor(FaceRecognitionMarker faceEncoderManager) {
      if (faceEncoderManager == null) {
         NullChecks.throwParameterIsNull("faceEncoderManager");
      }

      this.faceEncoderManager = faceEncoderManager;
   }

   /**
    * Returns the manager's encoding unchanged; frameId labels the log lines and, through
    * ImageType.Encoding, names the debug entry. A null encoding or image name ends in
    * NullPointerException after the end event has been logged.
    */
   public final float[] encodeFace(String frameId, Bitmap image, FaceLandmarks landmarks) throws EngineMultikException {
      String startMessage = new StringBuilder("Face encoding (KLDIV2) on frame: ").append(frameId).append(" was started").toString();
      String endMessage = new StringBuilder("Face encoding (KLDIV2) on frame: ").append(frameId).append(" has been completed")
            .toString();
      CameraLogTags tag = CameraLogTags.KLDIV2;
      if (startMessage != null) {
         FaceScanLogger.logEvent(this, startMessage, tag);
      }

      // The mark is taken after the start event, so the logged duration covers only the manager
      // call.
      long startMark = FaceScanLogger.currentTimeMark();
      float[] encoding = ((FaceEncoder2) this.faceEncoderManager).encodeFace(frameId, image, landmarks);
      long elapsed = FaceScanLogger.elapsedSince(startMark);
      if (endMessage != null) {
         FaceScanLogger.logEvent(this, endMessage, tag, TimeSpan.of(elapsed));
      }

      Pair pair = TuplesKt.to(encoding, TimeSpan.of(elapsed));
      float[] result = (float[]) pair.component1();
      long duration = ((TimeSpan) pair.component2()).rawValue;
      String imageName = ImageType.Encoding.INSTANCE.getImageName(frameId);
      // The raw TimeSpan value is converted to milliseconds for the debug record.
      long durationMillis = TimeSpan.toMillis(duration);
      if (result == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("encoding")), NullChecks.class.getName());
      } else if (imageName == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("imageName")), NullChecks.class.getName());
      } else {
         FaceScanDebugData currentScan = FaceScanDebugLogger.currentScan;
         // Without an active scan the details are dropped and only the encoding is returned.
         if (currentScan != null) {
            FaceEncodingDetailsDebugData details = new FaceEncodingDetailsDebugData(imageName, result, durationMillis);
            currentScan.getFaceEncodingData().getEncodingDetailsData().add(details);
         }

         return result;
      }
   }

   /**
    * Needs at least two DetectedFace elements; with fewer it logs and throws
    * FaceNotDetectedException. Images beyond the first two are ignored.
    */
   public final double[] createFusedEncoding(List images) throws EngineMultikException {
      if (images == null) {
         throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.nullParameterMessage("images")), NullChecks.class.getName());
      }
      if (images.size() < 2) {
         FaceScanLogger.logEvent(this, "Cannot create fused encoding from less than 2 images, attempt failed", CameraLogTags.KLDIV2);
         throw new ScanFaceException.FaceNotDetectedException("The face is not detected in the minimum number of photos");
      }
      Iterable firstImages = CollectionsKt.take(images, 2);
      ArrayList encodings = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(firstImages, 10));
      // Each face is encoded under its own UUID as frame id, with landmarks rebuilt from its MTCNN
      // box, so every encoding also lands in the debug scan.
      for (DetectedFace element : (Iterable<DetectedFace>) firstImages) {
         encodings.add(this.encodeFace(element.getUuid(), element.getImage(),
               LandmarksFactory.createLandmarks(element.getMtcnnBox().getLandmarks())));
      }

      int count = encodings.size();
      FaceScanLogger.logEvent(this, new StringBuilder("Creating fused encoding from ").append(count).append(" encodings").toString(),
            CameraLogTags.KLDIV2);

      // Sum the encodings element by element
      Iterator iterator = encodings.iterator();
      if (!iterator.hasNext()) {
         throw new UnsupportedOperationException("Empty collection can't be reduced.");
      }

      Object accumulator = iterator.next();
      // Each pass adds the next encoding to the running sum over the accumulator's length, so
      // every encoding must be at least as long as the first.
      while (iterator.hasNext()) {
         float[] next = (float[]) iterator.next();
         float[] current = (float[]) accumulator;
         AbstractCollection<Float> sums = new ArrayList<>(current.length);
         int length = current.length;
         for (int index = 0; index < length; index++) {
            sums.add(current[index] + next[index]);
         }
         accumulator = CollectionsKt.toFloatArray(sums);
      }

      float[] summed = (float[]) accumulator;
      AbstractCollection<Float> averages = new ArrayList<>(summed.length);
      for (float value : summed) {
         // Dividing by the encoding count, which is 2 here, gives the element-wise mean.
         averages.add(value / encodings.size());
      }
      float[] averaged = CollectionsKt.toFloatArray(averages);

      double x = 0.0D;
      for (float value : averaged) {
         // Each square is computed in float and widened to double before it is added.
         x += (double) (value * value);
      }

      // The 1e-12 floor keeps an all-zero mean from dividing by zero. Example: encodings [3, 0]
      // and [1, 4] sum to [4, 4], average to [2, 2], have norm sqrt(8) ≈ 2.828 and normalize to
      // about [0.707, 0.707].
      double norm = Math.max(Math.sqrt(x), 1.0E-12D);
      AbstractCollection<Double> normalized = new ArrayList<>(averaged.length);
      int length = averaged.length;
      for (int index = 0; index < length; index++) {
         normalized.add(averaged[index] / norm);
      }

      double[] fusedEncoding = CollectionsKt.toDoubleArray(normalized);
      // The fused template is stored in the debug data only while a scan is active; it is returned
      // either way.
      FaceScanDebugData currentScan = FaceScanDebugLogger.getCurrentScan();
      FaceEncodingDebugData faceEncoding;
      if (currentScan != null) {
         faceEncoding = currentScan.getFaceEncodingData();
      } else {
         faceEncoding = null;
      }

      if (faceEncoding != null) {
         faceEncoding.setNormalizedTemplate(fusedEncoding);
      }

      return fusedEncoding;
   }
}
