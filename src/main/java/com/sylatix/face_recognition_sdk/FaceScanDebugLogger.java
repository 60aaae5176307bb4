/*
 * Collects debug data for one face-scan attempt at a time in the static currentScan and hands it
 * to the DebugSDK's DataManager when the attempt ends. startAttempt, called through INSTANCE,
 * creates the scan record only while a DebugSDK instance exists. The static add and countFrame
 * methods then append detections, liveness scores, rejected images, image names and frame counts
 * to it. endAttempt stamps the end time and result, passes the record on and clears it. While
 * currentScan is null, calls change nothing, except that addCameraSpecs goes straight to the
 * DataManager without needing a scan.
 */
package com.sylatix.face_recognition_sdk;

import android.graphics.Rect;

import com.sylatix.debug_sdk.client.DebugSDK;
import com.sylatix.debug_sdk.data.model.CameraSpecs;
import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.data.model.ImageType;
import com.sylatix.debug_sdk.data.model.face.DebugPoint;
import com.sylatix.debug_sdk.data.model.face.FaceBoundingBoxDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceDetectionDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceDetectionDetailsDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceEncodingDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceEulerDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageExposure;
import com.sylatix.debug_sdk.data.model.face.FaceImageQualityDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageSize;
import com.sylatix.debug_sdk.data.model.face.FaceLandmarksDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceLivenessDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceLivenessDetailsDebugData;
import com.sylatix.debug_sdk.data.model.face.FacePassiveLivenessScore;
import com.sylatix.debug_sdk.data.model.face.FaceRejectedImageDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;
import com.sylatix.debug_sdk.data.model.face.FrameDebugData;
import com.sylatix.debug_sdk.domain.manager.DataManager;
import com.sylatix.debug_sdk.util.AttemptResult;
import com.sylatix.face_recognition_sdk.data.models.LivenessConfig;
import com.sylatix.face_recognition_sdk.utility.camera.CameraFacing;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import o.Preconditions;

public final class FaceScanDebugLogger {
   /**
    * Shared instance created in the static initializer. startAttempt is the only instance method,
    * so callers reach it through this field.
    */
   public static final FaceScanDebugLogger INSTANCE;
   /**
    * The attempt being recorded, or null when none is open. startAttempt replaces it with a fresh
    * record and endAttempt sets it back to null. Each method that records into a scan reads it
    * once into a local before using it.
    */
   public static FaceScanDebugData currentScan;

   static {
      FaceScanDebugLogger logger = new FaceScanDebugLogger();
      INSTANCE = logger;
   }

   /**
    * True when DebugSDK.Companion.getInstance() returns null. startAttempt and addLivenessDetails
    * use this to decide to record nothing.
    */
   public static boolean isDebugSdkAbsent() {
      boolean absent;
      if (DebugSDK.Companion.getInstance() == null) {
         absent = true;
      } else {
         absent = false;
      }

      return absent;
   }

   /**
    * Null arguments throw. With no DebugSDK it returns without creating a scan, which leaves any
    * previous currentScan in place. Otherwise a new record replaces currentScan outright, so data
    * from an attempt that was never ended is dropped rather than sent.
    */
   public final void startAttempt(LivenessConfig livenessConfig, CameraFacing cameraSide) {
      if (livenessConfig == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("livenessConfig")), Preconditions.class.getName());
      } else if (cameraSide == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("cameraFacing")), Preconditions.class.getName());
      } else if (isDebugSdkAbsent()) {
      } else {
         // A random UUID string identifies the attempt both in the record and in the log line
         // below.
         String attemptId = UUID.randomUUID().toString();
         Preconditions.valueOf(attemptId, "");
         long attemptStartTimeStamp = System.currentTimeMillis();
         // The liveness record copies the liveness flag and threshold from the config. The model
         // labels passed to the four data records are fixed strings, and each record starts with
         // an empty list.
         FaceLivenessDebugData faceLivenessData = new FaceLivenessDebugData("mPADv3.1", livenessConfig.useLiveness(), livenessConfig.getThreshold(), null, new ArrayList<>());
         FaceEncodingDebugData faceEncodingData = new FaceEncodingDebugData("KLDIV2", null, new ArrayList<>());
         FaceDetectionDebugData faceDetectionData = new FaceDetectionDebugData("MTCNN", new ArrayList<>());
         FaceImageDebugData faceImageData = new FaceImageDebugData("ML-KIT", new ArrayList<>());
         // The collections and frame counters start empty.
         currentScan = new FaceScanDebugData(attemptId, attemptStartTimeStamp, faceLivenessData, null, cameraSide.getCameraSide(), null, null, null, faceImageData, faceDetectionData, faceEncodingData, new ArrayList<>(), new LinkedHashSet<>(), new LinkedHashSet<>(), new LinkedHashSet<>(), new LinkedHashSet<>(), new LinkedHashSet<>(), new FrameDebugData(), new ArrayList<>(), new ArrayList<>());
         // Logged under the ORCHESTRATOR tag, as are the end-of-attempt messages.
         FaceScanLogger.logEvent(this, "Starting new face scan attempt with id: " + attemptId, CameraLogTags.ORCHESTRATOR);
      }
   }

   /**
    * Closes the open attempt. The record gets its end timestamp, its pass flag and, on failure, a
    * fail reason, and it is handed on only if both the DebugSDK and its DataManager exist.
    * currentScan is cleared whenever attemptResult is non-null, even when no attempt was open or
    * nothing could receive the record; in that last case the record is lost.
    */
   public static void endAttempt(AttemptResult attemptResult) {
      if (attemptResult == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("attemptResult")), Preconditions.class.getName());
      } else {
         FaceScanDebugData scan = currentScan;
         if (scan != null) {
            scan.setAttemptEndTimestamp(System.currentTimeMillis());
            Boolean passed;
            // Only AttemptResult.Passed counts as a pass. Any other result subtype is a failure,
            // and its getMessage text becomes both the log suffix and the fail reason.
            if (attemptResult instanceof AttemptResult.Passed) {
               FaceScanLogger.logEvent(scan, "Face scan finished, adding attempt data to session, result: PASSED", CameraLogTags.ORCHESTRATOR);
               passed = true;
            } else {
               FaceScanLogger.logEvent(scan, "Face scan failed, adding attempt data to session, result: " + attemptResult.getMessage(), CameraLogTags.ORCHESTRATOR);
               scan.setFailReason(attemptResult.getMessage());
               passed = false;
            }

            scan.setPassed(passed);
            DebugSDK debugSdk = DebugSDK.Companion.getInstance();
            if (debugSdk != null) {
               DataManager dataManager = debugSdk.getDataManager();
               if (dataManager != null) {
                  dataManager.addFaceScanDebugData(scan);
               }
            }
         }

         currentScan = null;
      }
   }

   /**
    * Forwards the specs straight to the DataManager, independent of currentScan, so it can be
    * called before startAttempt. With no DebugSDK or DataManager it does nothing.
    */
   public static void addCameraSpecs(CameraSpecs cameraSpecs) {
      if (cameraSpecs == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("cameraSpecs")), Preconditions.class.getName());
      } else {
         DebugSDK debugSdk = DebugSDK.Companion.getInstance();
         if (debugSdk != null) {
            DataManager dataManager = debugSdk.getDataManager();
            if (dataManager != null) {
               dataManager.addCameraSpecs(cameraSpecs);
            }
         }

      }
   }

   /**
    * Appends one detection entry to the open scan's detection list. The entry holds the bounding
    * box edges from mtcnnBox.toRect(), five landmark points, the box score and the caller's
    * timestamp. With no open scan nothing is built, so a null rect only throws while an attempt is
    * recording.
    */
   public static void addFaceDetection(String imageUuid, FaceDetection2 mtcnnBox, long timestamp) {
      if (imageUuid == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("imageUuid")), Preconditions.class.getName());
      } else if (mtcnnBox == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("mtcnnBox")), Preconditions.class.getName());
      } else {
         FaceScanDebugData scan = currentScan;
         if (scan != null) {
            Rect rect = mtcnnBox.toRect();
            if (rect == null) {
               throw Preconditions.values(new NullPointerException(Preconditions.HWType("rect")), Preconditions.class.getName());
            }

            FaceBoundingBoxDebugData faceBoundingBoxData = new FaceBoundingBoxDebugData(rect.left, rect.top, rect.right, rect.bottom);
            // LandmarksFactory turns the raw landmarks into named points, which are copied in the
            // order left eye, right eye, nose, left mouth, right mouth.
            FaceLandmarks landmarks = LandmarksFactory.createLandmarks(mtcnnBox.getLandmarks());
            FaceLandmarksDebugData faceLandmarksDebugData = new FaceLandmarksDebugData(new DebugPoint(landmarks.leftEye.x, landmarks.leftEye.y), new DebugPoint(landmarks.rightEye.x, landmarks.rightEye.y), new DebugPoint(landmarks.nose.x, landmarks.nose.y), new DebugPoint(landmarks.leftMouth.x, landmarks.leftMouth.y), new DebugPoint(landmarks.rightMouth.x, landmarks.rightMouth.y));
            FaceDetectionDetailsDebugData faceDetectionDetailsDebugData = new FaceDetectionDetailsDebugData(imageUuid, faceBoundingBoxData, faceLandmarksDebugData, mtcnnBox.score, timestamp);
            scan.getFaceDetectionData().getDetectionDetailsData().add(faceDetectionDetailsDebugData);
         }

      }
   }

   /**
    * Unlike the other add methods, this one checks for the DebugSDK itself. It then adds a
    * passive-liveness entry that pairs the full and cropped image names with the two scores. It
    * silently skips when there is no open scan, or when the scan's liveness data or its list is
    * null.
    */
   public static void addLivenessDetails(String fullImageName, String croppedImageName, float primaryScore, float secondaryScore, long timestamp) {
      if (fullImageName == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("fullImageName")), Preconditions.class.getName());
      } else if (croppedImageName == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("croppedImageName")), Preconditions.class.getName());
      } else if (isDebugSdkAbsent()) {
      } else {
         // Built before currentScan is checked, so it is discarded when no attempt is open.
         FaceLivenessDetailsDebugData livenessDetails = new FaceLivenessDetailsDebugData(fullImageName, croppedImageName, new FacePassiveLivenessScore(primaryScore, secondaryScore), timestamp);
         FaceScanDebugData scan = currentScan;
         if (scan != null) {
            FaceLivenessDebugData livenessData = scan.getFaceLivenessData();
            if (livenessData != null) {
               List<FaceLivenessDetailsDebugData> passiveLivenessData = livenessData.getPassiveLivenessData();
               if (passiveLivenessData != null) {
                  passiveLivenessData.add(livenessDetails);
               }
            }
         }

      }
   }

   /**
    * Records why a frame's image was rejected. It copies the image width and height, the three
    * euler angles and the frame quality values from the container, and passes the reasons list to
    * the record.
    */
   public static void addRejectedImage(String imageName, FaceDetectionDataContainer faceDetectionDataContainer, ArrayList rejectionReasons) {
      if (imageName == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("imageName")), Preconditions.class.getName());
      } else if (faceDetectionDataContainer == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("faceDetectionDataContainer")), Preconditions.class.getName());
      } else if (rejectionReasons == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("rejectionReasons")), Preconditions.class.getName());
      } else {
         FaceScanDebugData scan = currentScan;
         if (scan != null) {
            FaceImageSize imageSize = new FaceImageSize(faceDetectionDataContainer.image.getWidth(), faceDetectionDataContainer.image.getHeight());
            float eulerX = faceDetectionDataContainer.faceEuler.first;
            float eulerY = faceDetectionDataContainer.faceEuler.second;
            float eulerZ = faceDetectionDataContainer.faceEuler.third;
            FaceEulerDebugData faceEulerData = new FaceEulerDebugData(eulerX, eulerY, eulerZ);
            // Quality keeps sharpness, the low and high exposure percentages, the blur level and
            // distance.attemptCount, in the order the record constructor takes them.
            FaceImageQualityDebugData faceImageQualityData = new FaceImageQualityDebugData(faceDetectionDataContainer.frameQuality.sharpness, new FaceImageExposure(faceDetectionDataContainer.frameQuality.exposure.percentLow, faceDetectionDataContainer.frameQuality.exposure.percentHigh), faceDetectionDataContainer.frameQuality.blur.blurLevel, faceDetectionDataContainer.frameQuality.distance.attemptCount);
            FaceRejectedImageDebugData faceRejectedImageData = new FaceRejectedImageDebugData(imageName, imageSize, faceEulerData, faceImageQualityData, rejectionReasons);
            scan.getRejectedImageData().add(faceRejectedImageData);
         }

      }
   }

   /**
    * Files the image name under the scan's name set for its ImageType subtype, then asks the
    * DataManager to save the image together with the scan's files info. An ImageType outside the
    * five handled subtypes records no name but is still saved. With no open scan nothing happens,
    * not even the save.
    */
   public static void addImage(ImageData data) {
      if (data == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("data")), Preconditions.class.getName());
      } else {
         FaceScanDebugData faceScanDebugData = currentScan;
         if (faceScanDebugData != null) {
            ImageType imageType = data.getImageType();
            Set<String> photoNames;
            if (imageType instanceof ImageType.Liveness) {
               photoNames = faceScanDebugData.getLivenessPhotoNames();
               photoNames.add(data.getName());
            } else if (imageType instanceof ImageType.Encoding) {
               photoNames = faceScanDebugData.getEncodingPhotoNames();
               photoNames.add(data.getName());
            } else if (imageType instanceof ImageType.Raw) {
               photoNames = faceScanDebugData.getRawPhotoNames();
               photoNames.add(data.getName());
            } else if (imageType instanceof ImageType.Inactive) {
               photoNames = faceScanDebugData.getInactivePhotoNames();
               photoNames.add(data.getName());
            } else if (imageType instanceof ImageType.Rejected) {
               photoNames = faceScanDebugData.getRejectedPhotoNames();
               photoNames.add(data.getName());
            }

            // Saving needs both the DebugSDK and its DataManager; without either, the name is
            // still recorded in the scan.
            DebugSDK debugSdk = DebugSDK.Companion.getInstance();
            if (debugSdk != null) {
               DataManager dataManager = debugSdk.getDataManager();
               if (dataManager != null) {
                  dataManager.saveImage(data, faceScanDebugData.getFilesInfo());
               }
            }
         }

      }
   }

   /**
    * Null when no attempt is open.
    */
   public static FaceScanDebugData getCurrentScan() {
      return currentScan;
   }

   /**
    * Adds one to the frame counter that matches the runtime type of frameType, and the first
    * matching instanceof branch wins. A type matching no branch, an absent scan or absent frame
    * data leaves every counter unchanged, so each call raises at most one counter by exactly one.
    */
   public static void countFrame(ScanFaceComponent frameType) {
      if (frameType == null) {
         throw Preconditions.values(new NullPointerException(Preconditions.HWType("frameType")), Preconditions.class.getName());
      } else {
         FaceScanDebugData scan = currentScan;
         if (scan != null) {
            FrameDebugData frameDebugData = scan.getFrameData();
            if (frameDebugData != null) {
               if (frameType instanceof AcceptedFrame) {
                  frameDebugData.setAcceptedFrames(frameDebugData.getAcceptedFrames() + 1);
               } else if (frameType instanceof RejectedFrame) {
                  frameDebugData.setRejectedFrames(frameDebugData.getRejectedFrames() + 1);
               } else if (frameType instanceof DetectionFailureMarker) {
                  frameDebugData.setMtccnFaceDetectorFailedFrames(frameDebugData.getMtccnFaceDetectorFailedFrames() + 1);
               } else if (frameType instanceof DetectionSuccessMarker) {
                  frameDebugData.setMtccnFaceDetectorSuccessFrames(frameDebugData.getMtccnFaceDetectorSuccessFrames() + 1);
               } else if (frameType instanceof ReceivedFrame) {
                  frameDebugData.setReceivedFrames(frameDebugData.getReceivedFrames() + 1);
               } else if (frameType instanceof FaceDetectorProcessedFrame) {
                  frameDebugData.setFaceDetectorProcessedFrames(frameDebugData.getFaceDetectorProcessedFrames() + 1);
               } else if (frameType instanceof SkippedFrame) {
                  frameDebugData.setSkippedFrames(frameDebugData.getSkippedFrames() + 1);
               } else if (frameType instanceof FailedFrame) {
                  frameDebugData.setFailedFrames(frameDebugData.getFailedFrames() + 1);
               } else if (frameType instanceof QualityCheckedFrame) {
                  frameDebugData.setQualityCheckedFrames(frameDebugData.getQualityCheckedFrames() + 1);
               } else if (frameType instanceof LivenessFailedFrame) {
                  frameDebugData.setLivenessFailedFrames(frameDebugData.getLivenessFailedFrames() + 1);
               } else if (frameType instanceof LivenessPassedFrame) {
                  frameDebugData.setLivenessPassedFrames(frameDebugData.getLivenessPassedFrames() + 1);
               }
            }
         }

      }
   }
}
