/*
 * Wraps the list of instance elements; unlike its elements' fields, the list is non-null.
 */
package com.galmevex.sec.core.models

data class InstanceElementsResponse(val instanceElements: List<InstanceElement>)
