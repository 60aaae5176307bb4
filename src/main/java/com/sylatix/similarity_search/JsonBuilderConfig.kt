/*
 * Sets JSON output to be pretty-printed and to omit properties whose value is null.
 */
package com.sylatix.similarity_search

import kotlinx.serialization.json.JsonBuilder

internal object JsonBuilderConfig : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.apply {
            prettyPrint = true
            explicitNulls = false
        }
    }
}
