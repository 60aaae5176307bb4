/*
 * Bundles a string cin and a translated name with batch details, plus an optional description,
 * image and site URLs, and capabilities.
 */
package com.galmevex.sec.local.models

import com.galmevex.sec.core.models.Translations

data class DeviceDescription(
    val cin: String,
    val name: Translations,
    val description: Translations?=null,
    val batch: DeviceBatch,
    val imageUrl: String?=null,
    val siteUrl: String?=null,
    val capabilities: Capabilities?=null
)
