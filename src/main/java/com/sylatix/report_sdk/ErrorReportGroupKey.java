/*
 * Value key pairing an sdk name with a version. Equality and hashing use both fields, so it can
 * serve as a map or set key for reports that share an sdk and version.
 */
package com.sylatix.report_sdk;

import o.zzfr;

public final class ErrorReportGroupKey {
    public final String sdkName;
    public final String version;

    public ErrorReportGroupKey(String sdkName, String version) {
        if (sdkName == null) {
            zzfr.RemoteActionCompatParcelizer("sdkName");
        }
        if (version == null) {
            zzfr.RemoteActionCompatParcelizer("version");
        }
        this.sdkName = sdkName;
        this.version = version;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ErrorReportGroupKey)) {
            return false;
        }
        ErrorReportGroupKey errorReportGroupKey = (ErrorReportGroupKey) obj;
        String sdkName = this.sdkName;
        String otherSdkName = errorReportGroupKey.sdkName;
        // Fields are compared with equals, and two nulls count as equal. Both fields must match
        // for the keys to be equal.
        if (sdkName != null ? !sdkName.equals(otherSdkName) : otherSdkName != null) {
            return false;
        }
        String version = this.version;
        String otherVersion = errorReportGroupKey.version;
        return version != null ? version.equals(otherVersion) : otherVersion == null;
    }

    @Override
    public final int hashCode() {
        // Combines both fields as the sdkName hash times 31 plus the version hash. For sdkName "a"
        // and version "b" this gives 97 * 31 + 98 = 3105.
        return (this.sdkName.hashCode() * 31) + this.version.hashCode();
    }

    @Override
    public final String toString() {
        return "GroupKey(sdkName=" + this.sdkName + ", version=" + this.version + ")";
    }
}
