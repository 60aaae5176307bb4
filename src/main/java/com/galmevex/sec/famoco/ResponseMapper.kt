package com.galmevex.sec.famoco

import io.reactivex.rxjava3.functions.Function

/**
 * Return the one and only command response
 */
internal object ResponseMapper : Function<List<ByteArray>, ByteArray> {
    /**
     * Only the first response is kept; an empty list throws IndexOutOfBoundsException.
     */
    override fun apply(response: List<ByteArray>) = response[0]
}
