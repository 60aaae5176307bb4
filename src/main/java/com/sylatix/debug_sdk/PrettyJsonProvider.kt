/*
 * Provides a newly created Json that formats its output with indentation.
 */
package com.sylatix.debug_sdk

import kotlinx.serialization.json.Json

val PrettyJsonProvider: () -> Json = { Json { prettyPrint = true } }
