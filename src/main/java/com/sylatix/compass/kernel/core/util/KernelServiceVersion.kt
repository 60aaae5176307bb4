package com.sylatix.compass.kernel.core.util

/**
 * The kernel version of KernelService this is made available internally
 */
enum class KernelServiceVersion(val value: String) {
    /**
     * Each version carries a distinct name string, and V2's is V1's name plus "V2".
     */
    V1("KernelService"),
    V2("KernelServiceV2");
}
