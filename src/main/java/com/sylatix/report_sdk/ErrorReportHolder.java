/*
 * Abstract holder whose only content is one shared static BuildTypeLabelProvider exposed as
 * Companion.
 */
package com.sylatix.report_sdk;

public abstract class ErrorReportHolder {
    public static final BuildTypeLabelProvider Companion = new BuildTypeLabelProvider();
}
