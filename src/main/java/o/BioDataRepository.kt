package o

import android.content.Intent
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDModalityType

/**
 * The biometric capture and matching data of the kernel (implemented by BioDataRepositoryImpl over the
 * integration SDK's search service): the members its callers use.
 */
interface BioDataRepository {
    /** Starts the capture of [modalityParameters] through the search service (ServerDataSource.runWithCallback). */
    suspend fun sendRequest(
        request: StartSeInitCallback,
        modalityParameters: ArrayList<Pair<Int, IIDModalityType>>?,
        timeout: Int,
        timeoutMessage: String,
        parameters: Map<String, String>?,
    ): ApiResult<Boolean>

    /** The capture screen's answer read from its result intent. */
    fun parseIntent(intent: Intent): BioDataModel?

    /** The capture status carried by the capture screen's result intent. */
    fun validateIntent(intent: Intent): ValidationResult
}

/** The biometric use cases' repository under the name they give it. */
typealias IidRepository = BioDataRepository

/** The program information source under the name the program configuration repository gives it. */
typealias ProgramInfoDataSource = ProgramInfoSource
