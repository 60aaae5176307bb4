/*
 * Turns a certificate into a chain of three steps for one debug session upload. It passes the
 * session directory path to the create-session use case. It then serializes the session's JSON
 * data into a payload marked not final, encrypts it with the certificate, and writes the
 * ciphertext to a file. That file is registered together with its MD5 hash. Last, it encrypts a
 * second, file-less payload marked final for the session status update. The resulting Completables
 * are joined so they run one after another.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.extensions.ExtensionsKt;
import com.sylatix.debug_sdk.data.model.JsonData;
import com.sylatix.debug_sdk.data.model.UploadAPIFileData;
import com.sylatix.debug_sdk.data.model.UploadApiData;

import java.io.File;
import java.io.IOException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;

import kotlinx.serialization.json.Json;

import kotlin.io.FilesKt;
import io.reactivex.rxjava3.functions.Function;
import o.HeaderScrollingViewBehavior;
import lib.Preconditions;
import io.reactivex.rxjava3.core.Completable;

import org.jose4j.lang.JoseException;

public final class UploadRequestBuilder implements Function {
    public final DebugSearchDataManager context;
    public final String sessionId;
    public final JsonData jsonData;

    public UploadRequestBuilder(final DebugSearchDataManager debugSessionManager, final String str, final JsonData jsonData) {
        this.context = debugSessionManager;
        this.sessionId = str;
        this.jsonData = jsonData;
    }

    @Override
    public final Object apply(final Object obj) throws IOException, CertificateException, JoseException {
        CertificateData certificateData = (CertificateData) obj;
        if (certificateData == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("certificateData")),
                    Preconditions.class.getName());
        }
        // This absolute path becomes the directory parameter of the create-session use case.
        String rootDirectory = FileUtils.ensureDirectories((File) context.searchDebugFileProvider.getValue(), sessionId).getAbsolutePath();
        CreateSessionUseCase createSession = context.createSessionUseCase;
        if (rootDirectory == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
        }
        Completable createSessionDirectories = createSession.invoke(new SessionDirectoryParam(sessionId, rootDirectory));

        // Encrypt the JSON debug data, write it to the session directory and register the file
        String fileName = jsonData.getName();
        Certificate certificate = CryptoUtils.parseCertificate(certificateData.certificate);
        long timestamp = TimeUtils.currentTimestamp();
        String jsonName = jsonData.getName();
        String jsonContent = jsonData.getJsonAsString$debug_sdk_prodRelease();
        // The first payload carries exactly one file entry: the JSON content under its own name.
        List fileList = CollectionsKt.mutableListOf(new UploadAPIFileData[]{new UploadAPIFileData(jsonName, jsonContent)});
        Boolean isFinal = Boolean.FALSE;
        UploadApiData uploadData = new UploadApiData(sessionId, isFinal, timestamp, fileList);
        Json json = (Json) context.sessionLazy.getValue();
        UploadApiData.Companion dataCompanion = UploadApiData.Companion;
        String payload = json.encodeToString(dataCompanion.serializer(), uploadData);
        if (certificate == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("certificate")),
                    Preconditions.class.getName());
        }
        if (payload == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("payloadData")),
                    Preconditions.class.getName());
        }
        // The encrypted text, not the plain JSON, is what gets written to disk and hashed below.
        String encryptedPayload = JweEncryptor.encrypt((X509Certificate) certificate, payload);
        Preconditions.checkNotNullExpressionValue(encryptedPayload, "");
        File file = FileUtils.resolveFile((File) context.searchDebugFileProvider.getValue(), sessionId, fileName);
        // The file is written now, while apply runs, not when the returned Completable is
        // subscribed; a write failure throws out of apply itself.
        FilesKt.writeText(file, encryptedPayload, HeaderScrollingViewBehavior.valueOf);
        SaveDebugFileUseCase fileRepository = context.saveDebugFileUseCase;
        // Each entry pairs the hex MD5 of the encrypted text with the file's absolute path, so the
        // hash describes the ciphertext that was written.
        List files = CollectionsKt.listOf(TuplesKt.to(ExtensionsKt.toHexString(CryptoUtils.md5Digest(encryptedPayload)),
                file.getAbsolutePath()));
        DebugFileType fileType = UploadDestination.INSTANCE;
        SessionParam2 saveParam = new SessionParam2(sessionId, files, fileType);
        Completable saveJsonDebugData = fileRepository.saveDebugFiles(saveParam);

        // Encrypt the final, file-less upload request
        Certificate uploadCertificate = CryptoUtils.parseCertificate(certificateData.certificate);
        long uploadTimestamp = TimeUtils.currentTimestamp();
        ArrayList<UploadAPIFileData> emptyFiles = new ArrayList<>();
        Boolean isFinalUpload = Boolean.TRUE;
        // The final request is marked true, carries an empty file list and takes its own
        // timestamp.
        UploadApiData finalData = new UploadApiData(sessionId, isFinalUpload, uploadTimestamp, emptyFiles);
        String finalPayload = ((Json) context.sessionLazy.getValue()).encodeToString(dataCompanion.serializer(), finalData);
        if (uploadCertificate == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("certificate")),
                    Preconditions.class.getName());
        }
        if (finalPayload == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("payloadData")),
                    Preconditions.class.getName());
        }
        String encryptedFinalPayload = JweEncryptor.encrypt((X509Certificate) uploadCertificate, finalPayload);
        Preconditions.checkNotNullExpressionValue(encryptedFinalPayload, "");
        // concatArray subscribes to each Completable only after the previous one completes, giving
        // the order session directory, saved file record, status update; an error in any step
        // skips the ones after it.
        return Completable.concatArray(createSessionDirectories, saveJsonDebugData,
                context.updateSessionStatusUseCase.invoke(new SessionParam(sessionId, encryptedFinalPayload)));
    }
}
