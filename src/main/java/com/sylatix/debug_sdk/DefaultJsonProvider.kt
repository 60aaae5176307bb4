/*
 * Builds a new Json instance on each call that skips unknown keys.
 */
package com.sylatix.debug_sdk

import kotlinx.serialization.json.Json

val DefaultJsonProvider: () -> Json = { Json { ignoreUnknownKeys = true } }
