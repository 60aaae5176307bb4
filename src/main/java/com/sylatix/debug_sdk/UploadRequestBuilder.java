package com.sylatix.debug_sdk;

import com.sylatix.core.extensions.ExtensionsKt;
import com.sylatix.debug_sdk.data.model.JsonData;
import com.sylatix.debug_sdk.data.model.UploadAPIFileData;
import com.sylatix.debug_sdk.data.model.UploadApiData;

import java.io.File;
import java.io.IOException;
import java.security.Key;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.List;

import kotlin.TuplesKt;
import kotlin.collections.CollectionsKt;
import kotlin.time.DurationUnit;

import kotlinx.serialization.json.Json;

import lib.CharsetHolder;
import lib.CheckedFunction;
import lib.JsonHeaders;
import lib.JweBuilder;
import lib.Preconditions;
import lib.ResultSingle;
import lib.StringBytes;
import lib.TextFiles;
import lib.TimeConverter;
import lib.Utils;

import org.jose4j.lang.JoseException;

/**
 * Given a verified certificate, this creates the session directories, then encrypts the JSON debug
 * data to a file and registers it. It then encrypts a final request with no files and zips the
 * three results.
 */
public final class UploadRequestBuilder implements CheckedFunction {
    public final DebugSessionManager context;
    public final String sessionId;
    public final JsonData jsonData;

    public UploadRequestBuilder(final DebugSessionManager debugSessionManager, final String str, final JsonData jsonData) {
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
        // The session root is the absolute path of the session directory under the debug data
        // directory.
        String rootDirectory = DirectoryUtils.ensureDirectories((File) context.debugDataDirectoryLazy.getValue(), sessionId).getAbsolutePath();
        CreateSessionUseCase createSession = context.createSessionUseCase;
        if (rootDirectory == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(), Preconditions.class.getName());
        }
        // The ResultSingle is kept here and combined in the zip at the end.
        ResultSingle createSessionDirectories = createSession.invoke(new SessionDirectoryParam(sessionId, rootDirectory));

        // Encrypt the JSON debug data, write it to the session directory and register the file
        String fileName = jsonData.getName();
        Certificate certificate = CryptoUtils.parseCertificate(certificateData.certificate);
        TimeConverter.Companion timeCompanion = TimeConverter.COMPANION;
        long currentTimeMillis = System.currentTimeMillis();
        DurationUnit unit = DurationUnit.MILLISECONDS;
        // Wall-clock time in milliseconds, converted to the upload timestamp format.
        long timestamp = TimeConverter.toTimestamp(Utils.toDuration(currentTimeMillis, unit));
        String jsonName = jsonData.getName();
        String jsonContent = jsonData.getJsonAsString$debug_sdk_prodRelease();
        List fileList = CollectionsKt.mutableListOf(new UploadAPIFileData[]{new UploadAPIFileData(jsonName, jsonContent)});
        // The first payload is not final and carries exactly one file, the JSON data.
        Boolean isFinal = Boolean.FALSE;
        UploadApiData uploadData = new UploadApiData(sessionId, isFinal, timestamp, fileList);
        Json json = (Json) context.jsonLazy.getValue();
        UploadApiDataCompanion dataCompanion = UploadApiData.Companion;
        String payload = json.encodeToString(dataCompanion.serializer(), uploadData);
        if (certificate == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("certificate")),
                    Preconditions.class.getName());
        }
        if (payload == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("payloadData")),
                    Preconditions.class.getName());
        }
        JweBuilder jwe = new JweBuilder();
        PublicKey publicKey = certificate.getPublicKey();
        Key currentKey = jwe.key;
        if (publicKey != null && currentKey != null) {
            publicKey.equals(currentKey);
        }
        // The payload is encrypted to the certificate's public key. RSA-OAEP-256 wraps the content
        // key, and A256GCM encrypts the content.
        jwe.key = publicKey;
        jwe.plaintext = StringBytes.getBytes(payload, jwe.charset);
        // Setting a header invalidates the cached header serializations
        JsonHeaders algHeaders = jwe.headers;
        algHeaders.headerMap.put("alg", "RSA-OAEP-256");
        algHeaders.cachedJson = null;
        algHeaders.cachedEncoded = null;
        JsonHeaders encHeaders = jwe.headers;
        encHeaders.headerMap.put("enc", "A256GCM");
        encHeaders.cachedJson = null;
        encHeaders.cachedEncoded = null;
        // The compact JWE string is both written to disk and hashed below.
        String encryptedPayload = jwe.serialize();
        Preconditions.checkNotNullExpressionValue(encryptedPayload, "");
        File file = DirectoryUtils.resolveFile((File) context.debugDataDirectoryLazy.getValue(), sessionId, fileName);
        TextFiles.writeText(file, encryptedPayload, CharsetHolder.DEFAULT);
        DebugFileRepository fileRepository = context.fileRepository;
        // The file is registered by the hex digest of the encrypted text, not the plaintext,
        // paired with its absolute path.
        List files = CollectionsKt.listOf(TuplesKt.to(ExtensionsKt.toHexString(CryptoUtils.digest(encryptedPayload)),
                file.getAbsolutePath()));
        DebugFileType fileType = DebugFileType.JSON;
        SaveDebugFilesParam saveParam = new SaveDebugFilesParam(sessionId, files, fileType);
        ResultSingle saveJsonDebugData = ((DebugFileRepositoryImpl) fileRepository).saveDebugFiles(saveParam);

        // Encrypt the final, file-less upload request
        Certificate uploadCertificate = CryptoUtils.parseCertificate(certificateData.certificate);
        // A fresh clock reading is taken after the JSON file was written.
        long uploadTimestamp = TimeConverter.toTimestamp(Utils.toDuration(System.currentTimeMillis(), unit));
        ArrayList<UploadAPIFileData> emptyFiles = new ArrayList<>();
        // The final request is marked final and has an empty file list.
        Boolean isFinalUpload = Boolean.TRUE;
        UploadApiData finalData = new UploadApiData(sessionId, isFinalUpload, uploadTimestamp, emptyFiles);
        String finalPayload = ((Json) context.jsonLazy.getValue()).encodeToString(dataCompanion.serializer(), finalData);
        if (uploadCertificate == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("certificate")),
                    Preconditions.class.getName());
        }
        if (finalPayload == null) {
            throw Preconditions.sanitizeStackTrace(new NullPointerException(Preconditions.parameterIsNullMessage("payloadData")),
                    Preconditions.class.getName());
        }
        JweBuilder finalJwe = new JweBuilder();
        PublicKey uploadPublicKey = uploadCertificate.getPublicKey();
        Key finalCurrentKey = finalJwe.key;
        if (uploadPublicKey != null && finalCurrentKey != null) {
            uploadPublicKey.equals(finalCurrentKey);
        }
        finalJwe.key = uploadPublicKey;
        finalJwe.plaintext = StringBytes.getBytes(finalPayload, finalJwe.charset);
        JsonHeaders finalAlgHeaders = finalJwe.headers;
        finalAlgHeaders.headerMap.put("alg", "RSA-OAEP-256");
        finalAlgHeaders.cachedJson = null;
        finalAlgHeaders.cachedEncoded = null;
        JsonHeaders finalEncHeaders = finalJwe.headers;
        finalEncHeaders.headerMap.put("enc", "A256GCM");
        finalEncHeaders.cachedJson = null;
        finalEncHeaders.cachedEncoded = null;
        String encryptedFinalPayload = finalJwe.serialize();
        Preconditions.checkNotNullExpressionValue(encryptedFinalPayload, "");
        // Only the final payload goes to uploadDebugDataUseCase. The encrypted JSON stays on disk
        // and in the file repository.
        return ResultSingle.zip(createSessionDirectories, saveJsonDebugData,
                context.uploadDebugDataUseCase.invoke(new UploadDebugDataParam(sessionId, encryptedFinalPayload)));
    }
}
