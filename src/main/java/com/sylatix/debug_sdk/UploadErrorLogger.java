/*
 * Logs why a file upload failed; accept lets the singleton act as a DeviceProperties callback by
 * forwarding to logUploadError. HTTP failures log the status code, then the error body text when a
 * response, a body and a successful read all exist; any other throwable logs its message.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.LogsKt;

import o.DeviceProperties;
import okhttp3.ResponseBody;
import o.NullChecks;
import retrofit2.Response;

import retrofit2.HttpException;

public final class UploadErrorLogger implements DeviceProperties {
    public static final UploadErrorLogger INSTANCE = new UploadErrorLogger();

    public static void logUploadError(Throwable error) {
        if (error == null) {
            throw NullChecks.stripStackTrace(new NullPointerException(NullChecks.nullArgumentMessage("error")), NullChecks.class.getName());
        }
        if (error instanceof HttpException) {
            LogsKt.logMessage("UploadRepositoryImpl.uploadFile Upload failed with code " + ((HttpException) error).code());
            Response response = ((HttpException) error).response();
            if (response != null) {
                ResponseBody body = response.errorBody();
                if (body != null) {
                    // This read consumes the body, which OkHttp allows only once.
                    String bodyText = NetworkErrorMapper.errorBodyText(body);
                    if (bodyText != null) {
                        LogsKt.logMessage(bodyText);
                        return;
                    }
                    return;
                }
                return;
            }
            // Every HTTP path returns before this point, so the generic message below is logged
            // only for non-HTTP errors.
            return;
        }
        LogsKt.logMessage("UploadRepositoryImpl.uploadFile Upload failed with error " + error.getMessage());
    }

    @Override // o.DeviceProperties
    public final void accept(Object obj) {
        logUploadError((Throwable) obj);
    }
}
