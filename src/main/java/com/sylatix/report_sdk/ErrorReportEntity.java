/*
 * Immutable row of the error_report table: an error's uuid, name, message, stack trace, fatal
 * flag, timestamp, SDK name, version and id. ErrorReportLoader builds these from query rows, while
 * ErrorReportUpdater and ErrorReportDeleter bind them back into statements. equals and hashCode
 * cover every field, id included.
 */
package com.sylatix.report_sdk;

import o.NullChecks;

public final class ErrorReportEntity {
    public final String uuid;
    public final String name;

    public final String message;

    public final String stacktrace;

    /**
     * Stored in the is_fatal column as an integer, 1 for true and 0 for false, by both the loader
     * and the updater.
     */
    public final boolean isFatal;

    public final long timestamp;

    public final String sdkName;

    public final String version;

    /**
     * Primary key that the delete and update statements use to find the row.
     */
    public final long id;

    /**
     * Only uuid, stacktrace, sdkName and version are checked for null; name and message may be
     * null, matching the columns the loader reads with isNull.
     */
    public ErrorReportEntity(String uuid, String name, String message, String stacktrace, boolean isFatal, long timestamp, String sdkName, String version, long id) {
        if (uuid == null) {
            NullChecks.RemoteActionCompatParcelizer("uuid");
        }
        if (stacktrace == null) {
            NullChecks.RemoteActionCompatParcelizer("stacktrace");
        }
        if (sdkName == null) {
            NullChecks.RemoteActionCompatParcelizer("sdkName");
        }
        if (version == null) {
            NullChecks.RemoteActionCompatParcelizer("version");
        }

        this.uuid = uuid;
        this.name = name;
        this.message = message;
        this.stacktrace = stacktrace;
        this.isFatal = isFatal;
        this.timestamp = timestamp;
        this.sdkName = sdkName;
        this.version = version;
        this.id = id;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ErrorReportEntity)) return false;
        ErrorReportEntity tc = (ErrorReportEntity) o;
        if (this.uuid == null ? tc.uuid != null : !this.uuid.equals(tc.uuid)) return false;
        if (this.name == null ? tc.name != null : !this.name.equals(tc.name)) return false;
        if (this.message == null ? tc.message != null : !this.message.equals(tc.message))
            return false;
        if (this.stacktrace == null ? tc.stacktrace != null : !this.stacktrace.equals(tc.stacktrace))
            return false;
        // Primitive fields compare with ==, so two reports that differ only in id or timestamp are
        // unequal.
        if (this.isFatal != tc.isFatal) return false;
        if (this.timestamp != tc.timestamp) return false;
        if (this.sdkName == null ? tc.sdkName != null : !this.sdkName.equals(tc.sdkName))
            return false;
        if (this.version == null ? tc.version != null : !this.version.equals(tc.version))
            return false;
        if (this.id != tc.id) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int hashCode = this.uuid.hashCode();
        String str = this.name;
        // The nullable name and message hash to 0 when null; the other strings are dereferenced
        // directly.
        int hashCode2 = str == null ? 0 : str.hashCode();
        String str2 = this.message;
        int hashCode3 = str2 != null ? str2.hashCode() : 0;
        int hashCode4 = this.stacktrace.hashCode();
        int hashCode5 = Boolean.hashCode(this.isFatal);
        int hashCode6 = Long.hashCode(this.timestamp);
        int hashCode7 = this.sdkName.hashCode();
        int hashCode8 = this.version.hashCode();
        // Folds the nine hashes left to right, multiplying the running value by 31 before adding
        // the next, so equal values in different fields still change the result, and int overflow
        // wraps silently.
        return Long.hashCode(this.id) + (hashCode8 + (hashCode7
                + (hashCode6 + (hashCode5 + (hashCode4 + ((hashCode * 31 + hashCode2) * 31 + hashCode3) * 31) * 31) * 31) * 31) * 31)
                * 31;

    }

    @Override
    public String toString() {
        String str = this.uuid;
        String str2 = this.name;
        String str3 = this.message;
        String str4 = this.stacktrace;
        boolean z = this.isFatal;
        long j = this.timestamp;
        String str5 = this.sdkName;
        String str6 = this.version;
        long j2 = this.id;
        return "ErrorReportEntity(uuid=" + str + ", name=" + str2 + ", message=" + str3 + ", stacktrace=" + str4 + ", isFatal=" + z + ", timestamp=" + j + ", sdkName=" + str5 + ", version=" + str6 + ", id=" + j2 + ")";
    }
}
