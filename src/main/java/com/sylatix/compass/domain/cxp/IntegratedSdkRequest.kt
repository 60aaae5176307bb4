/*
 * Groups two guid strings with execution data of any non-null type.
 */
package com.sylatix.compass.domain.cxp

data class IntegratedSdkRequest(
    val programGuid: String,
    val reliantAppGuid: String,
    val executionData: Any,
)
