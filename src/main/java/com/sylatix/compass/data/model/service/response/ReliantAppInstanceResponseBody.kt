package com.sylatix.compass.data.model.service.response

import java.util.ArrayList
import common.FieldName

/**
 * The JSON key "programs" fills programResponses. Its entries use the same ProgramResponse type as
 * ProgramConfigurationResponse.
 */
data class ReliantAppInstanceResponseBody(
    @field:FieldName("reliantAppInstanceId")
    val reliantAppInstanceId: String,
    @field:FieldName("programs")
    val programResponses: ArrayList<ProgramResponse>
)
