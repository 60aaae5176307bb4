/*
 * Immutable value holding one error report: identifier, optional name and message, stack trace,
 * fatal flag, timestamp, and the reporting SDK's name and version. The constructor screens the
 * four non-nullable strings. equals and hashCode cover all eight fields, so two reports with the
 * same content are interchangeable as set members or map keys. toString prints every field for
 * logging.
 */
package com.sylatix.report_sdk;

import o.NullChecks;

public final class ErrorReportData
{
    public final String uuid;
    public final String name;
    public final String message;
    public final String stackTrace;
    public final boolean isFatal;
    /**
     * No unit is enforced here, and the value takes part in equals and hashCode, so two reports
     * that differ only by timestamp are unequal.
     */
    public final long timestamp;
    public final String sdkName;
    public final String version;
    
    /**
     * When uuid, stackTrace, sdkName or version is null, its label is handed to
     * NullChecks.throwIfNull; name and message may be null. hashCode below depends on this split.
     * The label passed for stackTrace is "stacktrace".
     */
    public ErrorReportData(final String uuid, final String name, final String message, final String stackTrace, final boolean isFatal, final long timestamp, final String sdkName, final String version) {
        if (uuid == null) {
            NullChecks.throwIfNull("uuid");
        }
        if (stackTrace == null) {
            NullChecks.throwIfNull("stacktrace");
        }
        if (sdkName == null) {
            NullChecks.throwIfNull("sdkName");
        }
        if (version == null) {
            NullChecks.throwIfNull("version");
        }
        this.uuid = uuid;
        this.name = name;
        this.message = message;
        this.stackTrace = stackTrace;
        this.isFatal = isFatal;
        this.timestamp = timestamp;
        this.sdkName = sdkName;
        this.version = version;
    }
    
    /**
     * Compares field by field in declaration order and returns false at the first mismatch; the
     * same reference returns true at once. String fields compare null-safely, so two reports with
     * null names and otherwise equal fields are equal.
     */
    @Override
    public boolean equals(final Object o) {
        if (this != o) {
            if (!(o instanceof ErrorReportData)) {
                return false;
            }
            final ErrorReportData errorReportData = (ErrorReportData)o;
            final String uuid = this.uuid;
            final String uuid2 = errorReportData.uuid;
            if (uuid == null) {
                if (uuid2 != null) {
                    return false;
                }
            }
            else if (!uuid.equals((Object)uuid2)) {
                return false;
            }
            final String name = this.name;
            final String name2 = errorReportData.name;
            if (name == null) {
                if (name2 != null) {
                    return false;
                }
            }
            else if (!name.equals((Object)name2)) {
                return false;
            }
            final String message = this.message;
            final String message2 = errorReportData.message;
            if (message == null) {
                if (message2 != null) {
                    return false;
                }
            }
            else if (!message.equals((Object)message2)) {
                return false;
            }
            final String stackTrace = this.stackTrace;
            final String stackTrace2 = errorReportData.stackTrace;
            if (stackTrace == null) {
                if (stackTrace2 != null) {
                    return false;
                }
            }
            else if (!stackTrace.equals((Object)stackTrace2)) {
                return false;
            }
            // The primitive fields have no null case, so they are compared directly with !=.
            if (this.isFatal != errorReportData.isFatal) {
                return false;
            }
            if (this.timestamp != errorReportData.timestamp) {
                return false;
            }
            final String sdkName = this.sdkName;
            final String sdkName2 = errorReportData.sdkName;
            if (sdkName == null) {
                if (sdkName2 != null) {
                    return false;
                }
            }
            else if (!sdkName.equals((Object)sdkName2)) {
                return false;
            }
            final String version = this.version;
            final String version2 = errorReportData.version;
            if (version == null) {
                if (version2 != null) {
                    return false;
                }
            }
            else if (!version.equals((Object)version2)) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Folds all eight fields in declaration order with the usual 31 multiplier, consistent with
     * equals. Name and message add 0 when null; the other strings are hashed directly. Booleans
     * hash to 1231 for true and 1237 for false. Long.hashCode folds the timestamp as (int)(t ^ (t
     * >>> 32)), so a timestamp of 5 contributes 5.
     */
    @Override
    public int hashCode() {
        final int hashCode = this.uuid.hashCode();
        final String name = this.name;
        int hashCode2 = 0;
        int hashCode3;
        if (name == null) {
            hashCode3 = 0;
        }
        else {
            hashCode3 = name.hashCode();
        }
        final String message = this.message;
        if (message != null) {
            hashCode2 = message.hashCode();
        }
        // Each step is h = h * 31 + next. For example, a uuid hash of 1 and a null name give 31,
        // and a message hash of 2 then makes 31 * 31 + 2 = 963 before the stack trace is folded
        // in.
        return ((((((hashCode * 31 + hashCode3) * 31 + hashCode2) * 31 + this.stackTrace.hashCode()) * 31 + Boolean.hashCode(this.isFatal)) * 31 + Long.hashCode(this.timestamp)) * 31 + this.sdkName.hashCode()) * 31 + this.version.hashCode();
    }
    
    /**
     * Produces "ErrorReportData(uuid=..., name=..., ...)" with null optional fields printed as
     * "null"; the full stack trace is included, so the string can be long.
     */
    @Override
    public String toString() {
        final String string = "ErrorReportData(uuid=";
        final String uuid = this.uuid;
        final String string2 = ", name=";
        final String name = this.name;
        final String string3 = ", message=";
        final String message = this.message;
        final String string4 = ", stacktrace=";
        final String stackTrace = this.stackTrace;
        final String string5 = ", isFatal=";
        final boolean isFatal = this.isFatal;
        final String string6 = ", timestamp=";
        final long timestamp = this.timestamp;
        final String string7 = ", sdkName=";
        final String sdkName = this.sdkName;
        final String string8 = ", version=";
        final String version = this.version;
        final StringBuilder append = new StringBuilder(string);
        append.append(uuid);
        append.append(string2);
        append.append(name);
        append.append(string3);
        append.append(message);
        append.append(string4);
        append.append(stackTrace);
        append.append(string5);
        append.append(isFatal);
        append.append(string6);
        append.append(timestamp);
        append.append(string7);
        append.append(sdkName);
        append.append(string8);
        append.append(version);
        append.append(")");
        return append.toString();
    }
}
