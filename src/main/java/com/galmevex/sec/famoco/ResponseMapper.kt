package com.galmevex.sec.famoco

import o.DefaultClock

/**
 * Return the one and only command response
 */
internal object ResponseMapper : DefaultClock<List<ByteArray>, ByteArray> {
    /**
     * Only the first response is kept; an empty list throws IndexOutOfBoundsException.
     */
    override fun apply(response: List<ByteArray>) = response[0]
}
