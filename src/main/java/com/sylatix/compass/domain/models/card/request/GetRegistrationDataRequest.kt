/*
 * Carries a program GUID and an optional reliant-app GUID, null by default.
 */
package com.sylatix.compass.domain.models.card.request

data class GetRegistrationDataRequest(val programGuid: String, val reliantAppGuid: String? = null)
