/*
 * Groups HTTP status codes into inclusive ranges: success, client errors and server errors.
 */
package com.sylatix.compass.data.network

import kotlin.ranges.IntRange as ByteRange

enum class HttpStatusRange(val range: ByteRange) {
    OK(ByteRange(200, 299)),
    ClientErrors(ByteRange(400, 499)),
    InternalServerErrors(ByteRange(500, 599))
}
