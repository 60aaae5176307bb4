/*
 * Acts as an RxJava mapping step that, once a CertificateData arrives, encrypts one image's bytes
 * through DebugDataManager.encryptImage and appends the resulting pair to a list handed in by the
 * creator. The image, manager and target list are fixed at construction, so every call encrypts
 * the same image. The emitted Boolean is whatever List.add reports.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.ImageData;
import com.sylatix.debug_sdk.util.LogsKt;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;

import kotlin.Pair;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

import org.jose4j.lang.JoseException;

public final class ImageEncryptionHandler implements Function {
    /**
     * Owned by the caller; each successful apply appends one entry, and nothing here clears it.
     */
    public final List encryptedImages;
    public final ImageData imageData;
    public final DebugDataManager debugDataManager;

    public ImageEncryptionHandler(ImageData imageData, DebugDataManager debugDataManager, List encryptedImages) {
        this.imageData = imageData;
        this.debugDataManager = debugDataManager;
        this.encryptedImages = encryptedImages;
    }

    @Override // io.reactivex.rxjava3.functions.Function
    public final Object apply(Object obj) throws IOException, CertificateException, JoseException {
        // Any other input type fails with ClassCastException before the null check runs.
        return saveImage((CertificateData) obj);
    }

    public final Boolean saveImage(CertificateData certificateData) throws IOException, CertificateException, JoseException {
        if (certificateData == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterIsNullMessage("certificateData")), NullChecks.class.getName());
        }
        ImageData imageData = this.imageData;
        String name = imageData.getName();
        byte[] imageBytes = this.imageData.getImageAsByteArray$debug_sdk_prodRelease();
        int length = imageBytes.length;
        // Only the name and byte count are logged here, not the bytes.
        LogsKt.logMessage("DataManager: handleSaveImage fileName: " + name + ", size: " + length);
        Pair encryptedImage = DebugDataManager.encryptImage(this.debugDataManager, name, imageBytes, certificateData);
        LogsKt.logMessage("DataManager: handleSaveImage encrypted image: " + encryptedImage);
        return Boolean.valueOf(this.encryptedImages.add(encryptedImage));
    }
}
