/*
 * Turns a failed call's throwable into a NetworkException. IO errors and any other non-HTTP errors
 * keep their own message and are non-fatal; HTTP errors have their error body parsed as
 * ApiExceptionData by a lazily created Json instance, which supplies the message and fatal flag
 * when parsing works. errorBodyText is shared with UploadErrorLogger.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.model.error.NetworkException;
import com.sylatix.debug_sdk.data.model.remote.ApiExceptionData;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.serialization.json.Json;

import okhttp3.ResponseBody;
import o.NullChecks;
import retrofit2.Response;

import retrofit2.HttpException;

public abstract class NetworkErrorMapper {
    public final Lazy jsonDelegate;

    public NetworkErrorMapper() {
        // The Json instance is built only on the first getValue(), which happens only when an HTTP
        // error body was read.
        this.jsonDelegate = LazyKt.lazy(DefaultJsonProviderKt.getDefaultJsonProvider());
    }

    /**
     * Maps a failed call's error to a NetworkException, reading the API error body of HTTP failures when present.
     */
    /**
     * The text of an error response body, or null when it cannot be read.
     */
    public static String errorBodyText(ResponseBody body) {
        try {
            // A failed read yields null instead of propagating, and callers treat that as no body.
            return body.string();
        } catch (IOException e) {
            return null;
        }
    }

    public static final NetworkException toNetworkException(NetworkErrorMapper mapper, Throwable error) {
        boolean isIoError = error instanceof IOException;
        boolean fatalDefault = false;
        NetworkException exception;
        if (isIoError) {
            exception = new NetworkException(error.getMessage(), false);
        } else if (error instanceof HttpException) {
            HttpException httpException = (HttpException) error;
            Response response = httpException.response();
            ApiExceptionData data = null;
            ResponseBody body;
            String bodyText;
            if (response != null && (body = response.errorBody()) != null) {
                bodyText = errorBodyText(body);
            } else {
                bodyText = null;
            }
            if (bodyText != null) {
                try {
                    // Any parse failure, such as a non-JSON body, is swallowed and leaves data
                    // null.
                    data = ((Json) mapper.jsonDelegate.getValue()).decodeFromString(ApiExceptionData.Companion.serializer(), bodyText);
                } catch (Exception ignored) {
                }
            }
            String errorMessage;
            // Message fallback order: the body's errorMessage, then the HTTP status message, then
            // a fixed text when both are null.
            if (data == null || (errorMessage = data.getErrorMessage()) == null) {
                errorMessage = httpException.message();
            }
            if (errorMessage == null) {
                errorMessage = "Unknown network exception";
            } else if (errorMessage == null) {
                throw NullChecks.stripStackTrace(new NullPointerException(), NullChecks.class.getName());
            }
            // Without parsed data the exception is non-fatal.
            boolean isFatal = data != null ? data.isFatal() : fatalDefault;
            exception = new NetworkException(errorMessage, isFatal);
        } else {
            exception = new NetworkException(error.getMessage(), false);
        }
        return exception;
    }
}
