/*
 * Immutable value holding a timestamp, the sent and fatal-error flags and a retry count, all fixed
 * at construction.
 */
package com.sylatix.debug_sdk;

public final class UploadRetryState {
    public final long timestamp;
    public final boolean isSent;
    public final boolean hasFatalError;
    public final int retryCount;

    public UploadRetryState(long timestamp, boolean isSent, boolean hasFatalError, int retryCount) {
        this.timestamp = timestamp;
        this.isSent = isSent;
        this.hasFatalError = hasFatalError;
        this.retryCount = retryCount;
    }
}
