/*
 * Lists the five SAM modes a caller can choose from, including MOCKED and NONE.
 */
package com.sylatix.compass.sam.sdk

enum class SamMode {
    SAMSUNG,
    FAMOCO_ESE,
    LGM,
    MOCKED,
    NONE
}
