/*
 * Returns a new pretty-printing Json configuration each time it is invoked.
 */
package com.sylatix.debug_sdk

import kotlinx.serialization.json.Json

val JsonSettingsProvider: () -> Json = { Json { prettyPrint = true } }
