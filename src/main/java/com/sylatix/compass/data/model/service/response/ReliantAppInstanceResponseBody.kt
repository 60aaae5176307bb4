/*
 * Pairs a reliant app instance id with its list of programs, and maps the JSON key "programs" onto
 * programResponses.
 */
package com.sylatix.compass.data.model.service.response

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class ReliantAppInstanceResponseBody(
    @field:SerializedName("reliantAppInstanceId")
    val reliantAppInstanceId: String,
    @field:SerializedName("programs")
    val programResponses: ArrayList<ProgramResponse>
)
