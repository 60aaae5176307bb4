/*
 * Defines the API base address as a compile-time string constant, ending with a slash.
 */
package com.galmevex.sec.core.models

const val galmevexApiBaseUrl = "https://api.galmevex.com/"
