/*
 * Supplies a freshly built Json instance on each call, with pretty printing.
 */
package com.sylatix.debug_sdk

import kotlinx.serialization.json.Json

val JsonConfigProvider: () -> Json = { Json { prettyPrint = true } }
