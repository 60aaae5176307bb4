/*
 * Holds a program GUID and an rID; both are required and non-null.
 */
package com.sylatix.compass.domain.models.card.request

data class UpdateProfileRequest(val programGuid: String, val rID: String)
