package com.sylatix.interleave

/**
 * The range RandomSampler draws in when none is given: 32 bits, so one draw covers every
 * non-negative Int bound.
 */
object DefaultNumericRange : NumericRange(0, Int.MAX_VALUE, 32)
