/*
 * Declares the app's contract for biometric operations: access check, error data, reading a result
 * or bio data out of an Intent, enrolling bio data into an index, 1:N and 1:1 comparison, id
 * invalidation, and fetching batches and metrics. Every method except the two Intent readers
 * suspends and returns an ApiResult. Those two are synchronous and accept a null Intent. A nested
 * Runnable reports a snapshot failure.
 */
package o

import android.content.Intent
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDModalityType

interface ServerDataSource {
    suspend fun clearErrors(): ApiResult<Boolean>

    suspend fun checkAccess(
        sandbox: Boolean,
    ): ApiResult<Boolean>

    suspend fun fetchErrorData(): ApiResult<List<String>>

    fun validateResult(incoming: Intent?): ValidationResult

    fun parseBioData(incoming: Intent?): BioDataModel?

    suspend fun addBioDataToIndex(
        bioData: BioDataModel,
        companyInfo: PersonalizationResult,
    ): ApiResult<String>

    suspend fun runWithCallback(
        requestData: StartSeInitCallback,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        itemId: Int,
        url: String?,
        signature: Map<String, String>,
    ): ApiResult<Boolean>

    suspend fun invalidateIds(
        merchantLegalName: String,
        idReferences: ArrayList<Int>,
        useGzGz: Resolution,
    ): ApiResult<Boolean>

    suspend fun compareOneToMany(
        bioData: BioDataModel,
    ): ApiResult<List<IidMatchResult>>

    suspend fun compareOneToOne(
        bioDataRef: BioDataModel,
        bioDataSupplied: BioDataModel,
    ): ApiResult<List<ModalityMatch>>

    suspend fun fetchBatches(
        sourceId: Int,
    ): ApiResult<List<String>>

    suspend fun fetchMetrics(
        idReferences: List<String>,
    ): ApiResult<List<String>>

    suspend fun clearMetrics(
        idReferenceList: List<String>,
    ): ApiResult<Int>

    /**
     * When run, for example after being posted to a thread, it passes one fixed exception to the
     * callback's onFailure and does nothing else.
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
