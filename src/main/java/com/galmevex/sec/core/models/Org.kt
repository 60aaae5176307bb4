/*
 * Models an organisation whose name may be null but, having no default, must always be passed.
 */
package com.galmevex.sec.core.models

data class Org(
    val name: String?,
)
