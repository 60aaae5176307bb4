/*
 * Immutable value holding a list of error reports together with a version, an SDK name and a
 * package name. equals, hashCode and toString cover all four fields in declaration order, so two
 * containers are equal exactly when their error lists and their three strings are equal.
 */
package com.sylatix.report_sdk;

import java.util.List;

import o.NullChecks;

public final class ErrorReportDataContainer {
    public final List<ErrorReportData> errors;
    public final String version;
    public final String sdkName;
    public final String packageName;

    /**
     * Mind the order: version comes before sdkName, and both are plain strings, so a swap
     * compiles.
     */
    public ErrorReportDataContainer(List<ErrorReportData> errors, String version, String sdkName, String packageName) {
        if (errors == null) {
            NullChecks.RemoteActionCompatParcelizer("errors");
        }
        if (version == null) {
            NullChecks.RemoteActionCompatParcelizer("version");
        }
        if (sdkName == null) {
            NullChecks.RemoteActionCompatParcelizer("sdkName");
        }
        if (packageName == null) {
            NullChecks.RemoteActionCompatParcelizer("packageName");
        }
        this.errors = errors;
        this.version = version;
        this.sdkName = sdkName;
        this.packageName = packageName;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ErrorReportDataContainer)) return false;
        ErrorReportDataContainer tc = (ErrorReportDataContainer) object;
        List<ErrorReportData> errors = this.errors;
        List<ErrorReportData> errors1 = tc.errors;
        // Lists compare element by element, so the same errors in another order make the
        // containers unequal.
        if (errors == null ? errors1 != null : !errors.equals(errors1)) return false;
        String version = this.version;
        String version1 = tc.version;
        if (version == null ? version1 != null : !version.equals(version1)) return false;
        String sdkName = this.sdkName;
        String sdkName1 = tc.sdkName;
        if (sdkName == null ? sdkName1 != null : !sdkName.equals(sdkName1)) return false;
        String packageName = this.packageName;
        String packageName1 = tc.packageName;
        if (packageName == null ? packageName1 != null : !packageName.equals(packageName1)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Combines as ((errors*31 + version)*31 + sdkName)*31 + packageName with int wraparound;
        // field hashes 1, 2, 3, 4 give ((33*31 + 3)*31) + 4 = 31810. Unlike equals, this
        // dereferences every field.
        int hashCode = this.errors.hashCode();
        int hashCode1 = this.version.hashCode();
        int hashCode2 = this.sdkName.hashCode();
        return this.packageName.hashCode() + (hashCode2 + (hashCode1 + hashCode * 31) * 31) * 31;

    }

    @Override
    public String toString() {
        List<ErrorReportData> errors = this.errors;
        String version = this.version;
        String sdkName = this.sdkName;
        String packageName = this.packageName;
        return "ErrorReportDataContainer(errors=" + errors + ", version=" + version + ", sdkName=" + sdkName + ", packageName=" + packageName + ")";
    }
}
