/*
 * Empty marker type; ReportSdkProvider receives an instance but reads nothing from it.
 */
package com.sylatix.interleave;

public final class ReportModule {}
