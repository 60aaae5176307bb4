/*
 * Abstract base type for the error-report data access object; it declares no members.
 */
package com.sylatix.report_sdk;

public abstract class ErrorReportDao {}
