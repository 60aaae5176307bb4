/*
 * Models one instance element with an optional image, translated description and partner extra
 * info; each field defaults to null.
 */
package com.galmevex.sec.core.models

data class InstanceElement(
    val image: String? = null,
    val description: Translations? = null,
    val extraInfo: ExtraInfo? = null)
