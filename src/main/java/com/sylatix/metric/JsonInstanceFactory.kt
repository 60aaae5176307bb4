/*
 * Creates a Json instance with the explicit-null settings from JsonConfigurer.
 */
package com.sylatix.metric

import kotlinx.serialization.json.Json

object JsonInstanceFactory : () -> Json {
    override fun invoke(): Json = Json(builderAction = JsonConfigurer)
}
