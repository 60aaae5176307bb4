/*
 * Builds a new Json instance on each call, using JsonBuilderConfig settings.
 */
package com.sylatix.similarity_search

import kotlinx.serialization.json.Json

internal object JsonFactory : () -> Json {
    override fun invoke() = Json(builderAction = JsonBuilderConfig)
}
