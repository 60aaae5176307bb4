/*
 * Handles each face detection result of a scan session. It first advances the session's progress
 * event, then, when the debug SDK is present, records the frame image and its detection details
 * for debugging. Progress goes out through the session's scanResults stream whatever the debug
 * state. The details are attached only while FaceScanDebugLogger has a current scan.
 */
package com.sylatix.face_recognition_sdk;

import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.data.model.ImageHolder;
import com.sylatix.debug_sdk.data.model.ImageType;
import com.sylatix.debug_sdk.data.model.face.FaceBoundingBoxDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceEulerDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageDetailsDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageExposure;
import com.sylatix.debug_sdk.data.model.face.FaceImageQualityDebugData;
import com.sylatix.debug_sdk.data.model.face.FaceImageSize;
import com.sylatix.debug_sdk.data.model.face.FaceScanDebugData;

import o.DeviceProperties;
import o.zzfr;

public final class FaceDebugDataConsumer implements DeviceProperties {
    public final FaceScanSession session;

    public FaceDebugDataConsumer(FaceScanSession session) {
        this.session = session;
    }

    @Override
    public final void accept(Object any) {
        // A null container ends in a throw before qualityScore changes.
        FaceDetectionDataContainer container = (FaceDetectionDataContainer) any;
        FaceScanSession accept = this.session;
        if (container == null) {
            throw zzfr.values(new NullPointerException(), zzfr.class.getName());
        }

        // Advance the progress by one of five steps around the full circle.
        accept.scanResults.onNext(new FloatScanFaceEvent(((accept.qualityScore += 1.0f) * 360) / 5.0f));

        // qualityScore is incremented before use, so if it starts at 0 the first frame emits 72
        // degrees, the second 144 and the fifth 360. Without the debug SDK, processing stops here,
        // after the progress event.
        if (FaceScanDebugLogger.isDebugSdkAbsent()) {
            return;
        }
        ImageHolder.BitmapHolder holder = new ImageHolder.BitmapHolder(BitmapUtils.copy(container.image));
        // The raw frame is stored under the container's uuid, and the same uuid gives
        // rawFrameName, which links the details entry below to that image.
        ImageData rawFrame = ImageData.Companion.create(container.uuid, holder, ImageType.Raw.INSTANCE);
        FaceScanDebugLogger.addImage(rawFrame);
        ImageType rawType = ImageType.Raw.INSTANCE;
        String rawFrameName = rawType.getImageName(container.uuid);
        if (rawFrameName == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("imageName")), zzfr.class.getName());
        }
        if (container == null) {
            throw zzfr.values(new NullPointerException(zzfr.HWType("faceDetectionDataContainer")), zzfr.class.getName());
        }
        FaceScanDebugData faceScanInfo = FaceScanDebugLogger.currentScan;
        // With no current scan the image is still added, but the details are dropped.
        if (faceScanInfo != null) {
            // The details carry the frame size, the three Euler values, the bounding box edges,
            // and quality: sharpness, the low and high exposure percentages, blur level and the
            // distance attempt count.
            FaceImageDetailsDebugData data = new FaceImageDetailsDebugData(rawFrameName,
                    new FaceImageSize(container.image.getWidth(), container.image.getHeight()),
                    new FaceEulerDebugData(Float.valueOf(container.faceEuler.first), Float.valueOf(container.faceEuler.second), Float.valueOf(container.faceEuler.third)),
                    new FaceBoundingBoxDebugData(container.faceBoundingBox.rect.left, container.faceBoundingBox.rect.top, container.faceBoundingBox.rect.right, container.faceBoundingBox.rect.bottom),
                    new FaceImageQualityDebugData(container.frameQuality.sharpness, new FaceImageExposure(container.frameQuality.exposure.percentLow, container.frameQuality.exposure.percentHigh), container.frameQuality.blur.blurLevel, container.frameQuality.distance.attemptCount));
            faceScanInfo.getFaceImageData().getDetectionDetailsData().add(data);
        }
    }
}
