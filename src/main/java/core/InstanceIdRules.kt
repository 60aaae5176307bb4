package core

import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import com.sylatix.compass.data.model.service.response.ProgramResponse
import o.FirstPartyScopes

/** The reliant app instances, as the use cases of this package name them. */
typealias InstanceIdRepository = o.ReliantAppInstanceSource

/** A failed validation result, as the use cases of this package name it. */
typealias ValidationError = o.ValidationResult

/** The device checks a kernel request passes first (activation, compromise, block, forced update). */
interface DeviceStateValidator {
    suspend fun validate(): ValidationResult
}

/** The stored program configurations, replaced by those a reliant app instance came with. */
interface ProgramConfigurationsDataSource {
    fun save(programs: List<ProgramResponse>)
}

/** Fails with [code] when [value] is null or blank; [label] names the field in the message. */
class DoubleCheckerUseCase(private val value: String?, private val code: Int, private val label: String) : Validator {
    override fun validate(): ValidationResult =
        if (value.isNullOrBlank()) ValidationResult(code, "$label is null or empty") else ValidationResult()
}

/** The modality metadata of a program in the cloud's response form. */
object ModalityMetaDataMapper {
    fun toResponse(model: FirstPartyScopes): ModalityMetaDataResponse = ModalityMetaDataResponse(
        model.faceOrder, model.faceVendor, model.fingerprintOrder, model.fingerprintVendor,
        model.leftPalmOrder, model.rightPalmOrder, model.leftPalmVendor, model.rightPalmVendor
    )
}
