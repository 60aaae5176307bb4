/*
 * Configures a JSON builder so null-valued properties are written explicitly.
 */
package com.sylatix.metric

import kotlinx.serialization.json.JsonBuilder

object JsonConfigurer : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.explicitNulls = true
    }
}
