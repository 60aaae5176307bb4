/*
 * Declares an empty final class with no fields or methods.
 */
package com.sylatix.report_sdk;

public final class ReportSdkPlaceholder {
}
