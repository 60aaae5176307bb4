/*
 * Serializable response envelope pairing an integer action with a payload of any type.
 */
package com.sylatix.compass.model.one_api

import java.io.Serializable

data class UnifiedResponse (
    val action: Int,
    val payload: Any
): Serializable
