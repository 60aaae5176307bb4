/*
 * Rx mapping step that turns a list of issues into an encrypted upload payload. The issues are
 * serialized to a JSON array and Base64-encoded as the content of a single file named after the
 * session. That file goes inside an UploadApiData, which is serialized to JSON and JWE-encrypted
 * with the public key of the session certificate. An empty list skips all of this and yields an
 * empty string.
 */
package com.sylatix.debug_sdk;

import com.sylatix.core.extensions.Base64Helper;
import com.sylatix.debug_sdk.data.model.IssueInfo;
import com.sylatix.debug_sdk.data.model.UploadAPIFileData;
import com.sylatix.debug_sdk.data.model.UploadApiData;

import java.io.IOException;
import java.security.cert.CertificateException;
import java.util.List;

import kotlin.collections.CollectionsKt;

import kotlinx.serialization.StringFormat;
import kotlinx.serialization.internal.ArrayListSerializer;

import io.reactivex.rxjava3.functions.Function;
import o.NullChecks;

import org.jose4j.lang.JoseException;

public final class IssuesUploadMapper implements Function {
    public final IssueSessionUseCase json;
    public final SessionCertificateRequest uploadConfig;

    public IssuesUploadMapper(IssueSessionUseCase issueSessionUseCase, SessionCertificateRequest sessionCertificateRequest) {
        this.json = issueSessionUseCase;
        this.uploadConfig = sessionCertificateRequest;
    }

    @Override
    public final Object apply(Object obj) throws IOException, CertificateException, JoseException {
        return serializeIssues((List) obj);
    }

    public final String serializeIssues(List list) throws IOException, CertificateException, JoseException {
        if (list == null) {
            throw NullChecks.sanitizeStackTrace(new NullPointerException(NullChecks.parameterNullMessage("issues")), NullChecks.class.getName());
        }
        // No JSON, file entry or encryption is produced for an empty list.
        if (list.isEmpty()) {
            return "";
        }
        StringFormat format = IssueSessionUseCase.getJson(this.json);
        format.getSerializersModule();
        String encodeToString = format.encodeToString((kotlinx.serialization.SerializationStrategy) new ArrayListSerializer<>(IssueInfo.Companion.serializer()), list);
        String sessionId = this.uploadConfig.getSessionId();
        long timestamp = TimeUtils.currentTimestamp();
        String sessionId2 = this.uploadConfig.getSessionId();
        // For example, session id "abc" gives the file name abc_issues_info.json.
        String fileName = sessionId2 + "_issues_info.json";
        String encode = Base64Helper.INSTANCE.b64Encode(encodeToString);
        List files = CollectionsKt.mutableListOf(new UploadAPIFileData(fileName, encode));
        // The envelope holds the session id, a false flag, the timestamp taken before encoding,
        // and the one-file list.
        UploadApiData uploadApiData = new UploadApiData(sessionId, Boolean.FALSE, timestamp, files);
        String payload = IssueSessionUseCase.getJson(this.json).encodeToString(UploadApiData.Companion.serializer(), uploadApiData);
        // Failures from parsing the certificate or from encryption propagate as the declared
        // checked exceptions.
        return JweEncryptor.encrypt(CryptoUtils.parseCertificate(this.uploadConfig.getCertificateData().getCertificate()), payload);
    }
}
