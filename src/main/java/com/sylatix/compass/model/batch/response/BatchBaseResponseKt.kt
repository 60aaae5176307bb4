/*
 * Extensions that convert a BaseResponse's message or a raw byte array into batch response models.
 */
@file:JvmName("BatchBaseResponseKt")

package com.sylatix.compass.model.batch.response

import com.sylatix.compass.base.BaseResponse

fun BaseResponse.toBatchBaseResponse() = BatchBaseResponse(message)

fun ByteArray.toReadApplicationBlobResponse() = ReadApplicationBlobResponse(this)
