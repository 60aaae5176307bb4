/*
 * Reports a mismatch between the expected and actually read field counts.
 */
package com.sylatix.compass.data.datasource.local.exception

internal class PartialReadException(
    exceptedNumberOfFields: Int,
    readNumberOfFields: Int
) : Exception("Expected $exceptedNumberOfFields field(s). Found $readNumberOfFields.")
