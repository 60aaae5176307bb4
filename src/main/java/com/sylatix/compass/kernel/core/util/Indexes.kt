package com.sylatix.compass.kernel.core.util

/**
 * Model for holding indexes
 */
data class Indexes(var indexes: IntArray? = null)
