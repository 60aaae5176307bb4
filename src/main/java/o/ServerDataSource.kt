package o

import android.content.Intent
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDModalityType

interface ServerDataSource {
    suspend fun isReady(): ApiResult<Boolean>

    suspend fun setDebugMode(
        debugMode: Boolean,
    ): ApiResult<Boolean>

    suspend fun fetchAppList(): ApiResult<List<String>>

    /**
     * Unlike the other members, the two intent checks are synchronous and return plain results
     * rather than an ApiResult.
     */
    fun validateIntent(incoming: Intent): ValidationResult

    fun toBioDataModel(incoming: Intent): BioDataModel

    suspend fun checkPersonalization(
        bioData: BioDataModel,
        companyInfo: PersonalizationResult,
    ): ApiResult<String>

    suspend fun sendModalityRequest(
        requestData: RequestData,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        itemId: Int,
        url: String,
        signature: Map<String, String>,
    ): ApiResult<Boolean>

    suspend fun uploadFeatureIds(
        merchantLegalName: String,
        idReferences: ArrayList<Int>,
        useGzGz: RequestOptions,
    ): ApiResult<Boolean>

    suspend fun matchBioData(
        bioData: BioDataModel,
    ): ApiResult<List<IidMatchResult>>

    suspend fun matchModalities(
        bioDataRef: BioDataModel,
        bioDataSupplied: BioDataModel,
    ): ApiResult<List<ModalityMatch>>

    suspend fun fetchNames(
        sourceId: Int,
    ): ApiResult<List<String>>

    suspend fun fetchNamesFor(
        idReferences: List<String>,
    ): ApiResult<List<String>>

    suspend fun countItems(
        idReferenceList: List<String>,
    ): ApiResult<Int>

    /**
     * This Runnable always reports a snapshot failure, with a fixed message, to the callback it
     * was given. Because of that, it can be handed to any executor or handler.
     */
    class SnapshotFailure(
        val callback: AsyncResult.Callback,
    ) : Runnable {
        override fun run() {
            callback.onFailure(
                Exception("Failed to snapshot: OpenGLRenderer not ready."),
            )
        }
    }
}
