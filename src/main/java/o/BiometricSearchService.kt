/*
 * Wraps a biometric SDK behind the ServerDataSource contract, turning its callback-based search,
 * metric and error calls into suspending functions that return ApiResult. Almost every SDK
 * operation first awaits sdkSession.checkAccess with the stored sandbox flag and returns that
 * Failure unchanged, and only then reaches SdkSession.requireSdk(). runWithCallback is the only
 * place that sets the flag, so later calls use whatever it last decided. The remaining methods
 * convert capture-screen Intents and SDK score results into the app's own models.
 */
package o

import android.content.Intent
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.BuildEnvironment
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionComparisonResult
import com.sylatix.similarity_search.data.model.score_fusion.ScoreFusionQueryResult
import com.sylatix.utils_data.BioData
import com.sylatix.utils_data.FaceModality
import com.sylatix.utils_data.HandSide
import com.sylatix.utils_data.MetricContext
import com.sylatix.utils_data.Modality
import com.sylatix.utils_data.PalmModality
import com.sylatix.utils_data.SdkCallback
import com.sylatix.utils_data.SdkResult
import com.sylatix.utils_data.UserDataIdHolder
import com.sylatix.utils_data.Vendor
import com.sylatix.utils_data.handleEvent
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import o.BioDataUtils as Utils
import o.FaceModel as FaceHashData

/**
 * Keeps one mutable flag across calls, so one instance carries the sandbox decision from
 * runWithCallback into every later SDK request.
 */
class BiometricSearchService(
    private val sdkSession: SdkSession,
    private val buildConfigModel: BuildConfigModel,
) : ServerDataSource {

    /**
     * Starts false, so until runWithCallback runs, every access check is made for the non-sandbox
     * case.
     */
    private var isSandbox = false

    override suspend fun checkAccess(sandbox: Boolean): ApiResult<Boolean> {
        return sdkSession.checkAccess(sandbox)
    }

    override suspend fun runWithCallback(
        callback: StartSeInitCallback,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        index: Int,
        vendorName: String?,
        attributes: Map<String, String>
    ): ApiResult<Boolean> {
        // The flag is true only when a vendor name is given and the build environment is SANDBOX.
        // With vendorName "v" on a SANDBOX build it is true; with a null vendor it is false on any
        // build.
        isSandbox = vendorName != null && buildConfigModel.buildVariant.environment == BuildEnvironment.SANDBOX
        // Access is checked twice; only the second result is used.
        sdkSession.checkAccess(isSandbox)
        return when (val result = sdkSession.checkAccess(isSandbox)) {
            is ApiResult.Success -> {
                // Capture is started only after a successful access check. Success(true) is then
                // returned straight away, without waiting for the capture result.
                callback.startCapture(modalities, vendorName, attributes)
                ApiResult.Success(true)
            }
            else -> result
        }
    }

    override suspend fun clearErrors(): ApiResult<Boolean> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        // suspendCoroutine suspends until the callback resumes the continuation. If the SDK never
        // calls back, the caller stays suspended, and a second resume would throw
        // IllegalStateException.
        return suspendCoroutine { cont ->
            SdkSession.requireSdk().errorManager.clearErrorData(ClearErrorsCallback(cont))
        }
    }

    override suspend fun addBioDataToIndex(bioDataModel: BioDataModel, userIdentity: PersonalizationResult): ApiResult<String> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        // The same converted bioData is used both for reading its modalities and for the index
        // call, so the id map keys match the data that is sent.
        val bioData = Utils.toBioData(bioDataModel)
        val searchManager = SdkSession.requireSdk().searchManager

        // Each captured modality is paired with the user's id for it. A missing id becomes 0L, and
        // modalities other than face, palm_0 and palm_1 get no entry. For example, a null faceId
        // with a face model stores 0L under FaceModality.
        val map = mutableMapOf<Modality, Long>()
        for (model in bioData.getBiometricModelList()) {
            when (val modality = model.modality) {
                // FaceModality is matched before the name check, so face never reaches the palm_0
                // or palm_1 names.
                FaceModality -> map[modality] = userIdentity.faceId ?: 0L
                else -> when (modality.getNameWithSubtype()) {
                    "palm_0" -> map[modality] = userIdentity.rightPalmId ?: 0L
                    "palm_1" -> map[modality] = userIdentity.leftPalmId ?: 0L
                }
            }
        }

        return suspendCoroutine { cont ->
            searchManager.addBioDataToLocalIndex(bioData, UserDataIdHolder(map), AddToIndexCallback(cont, bioDataModel))
        }
    }

    override suspend fun compareOneToOne(bioDataModel: BioDataModel, model: BioDataModel): ApiResult<List<ModalityMatch>> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        // Both models are converted separately and compared by the SDK. The service instance
        // itself is passed to the result callback along with the continuation.
        return suspendCoroutine { cont ->
            SdkSession.requireSdk().searchManager.oneToOneComparison(
                Utils.toBioData(bioDataModel),
                Utils.toBioData(model),
                OneToOneResultCallback(cont, this@BiometricSearchService)
            )
        }
    }

    override suspend fun compareOneToMany(bioDataModel: BioDataModel): ApiResult<List<IidMatchResult>> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        // The REGISTER metric context is passed with every one-to-many query made here.
        return suspendCoroutine { cont ->
            SdkSession.requireSdk().searchManager.oneToManyComparison(
                Utils.toBioData(bioDataModel),
                MetricContext.REGISTER,
                object : SdkCallback<ScoreFusionQueryResult> {
                    // handleEvent routes to exactly one branch. Success maps the fused query
                    // result through the ScoreFusionQueryResult overload of toMatchList, and an
                    // error is wrapped in ErrorWrapper as a Failure.
                    override fun result(result: SdkResult<ScoreFusionQueryResult>) {
                        result.handleEvent(
                            onSuccess = { cont.resume(ApiResult.Success(toMatchList(it))) },
                            onError = {
                                cont.resume(
                                    ApiResult.Failure(
                                        ErrorWrapper(it)
                                    )
                                )
                            }
                        )
                    }
                })
        }
    }

    override suspend fun invalidateIds(vendorName: String, ids: ArrayList<Int>, resolution: Resolution): ApiResult<Boolean> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        // The modality is chosen inside the suspendCoroutine block, so an unsupported resolution
        // type throws UnsupportedOperationException to the caller before the SDK is called or the
        // coroutine suspends.
        return suspendCoroutine { cont ->
            SdkSession.requireSdk().searchManager.invalidateIdsInLocalIndex(
                Vendor(vendorName),
                ids,
                when (val modalityType = resolution.type) {
                    // PALM_RIGHT, PALM_LEFT and FACE map to the SDK's modalities; every other type
                    // takes the throwing branch.
                    IIDAdvanceModalityType.PALM_RIGHT -> PalmModality(HandSide.Right)
                    IIDAdvanceModalityType.PALM_LEFT -> PalmModality(HandSide.Left)
                    IIDAdvanceModalityType.FACE -> FaceModality
                    else -> throw UnsupportedOperationException("$modalityType not supported")
                },
                InvalidateIndexCallback(cont)
            )
        }
    }

    /**
     * fetchBatches, fetchMetrics, clearMetrics and fetchErrorData share
     * ResultContinuationCallback, which resumes the continuation with the SDK's typed result.
     */
    override suspend fun fetchBatches(batchSize: Int): ApiResult<List<String>> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        return suspendCoroutine { cont ->
            SdkSession.requireSdk().metricManager.getBatches(batchSize, ResultContinuationCallback(cont))
        }
    }

    override suspend fun fetchMetrics(metricNames: List<String>): ApiResult<List<String>> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        return suspendCoroutine { cont ->
            SdkSession.requireSdk().metricManager.getMetrics(metricNames, ResultContinuationCallback(cont))
        }
    }

    override suspend fun clearMetrics(metricNames: List<String>): ApiResult<Int> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        return suspendCoroutine { cont ->
            SdkSession.requireSdk().metricManager.clearMetrics(metricNames, ResultContinuationCallback(cont))
        }
    }

    override suspend fun fetchErrorData(): ApiResult<List<String>> {
        val accessResult = sdkSession.checkAccess(isSandbox)
        if (accessResult is ApiResult.Failure) return accessResult

        // Int.MAX_VALUE is passed as the first argument of getErrorData.
        return suspendCoroutine { cont ->
            SdkSession.requireSdk().errorManager.getErrorData(Int.MAX_VALUE, ResultContinuationCallback(cont))
        }
    }

    /**
     * Returns null when the intent is null or has no BioData under INTENT_RESULT_SUCCESS. Each
     * present face or palm is converted on its own, absent ones stay null, and the fourth
     * constructor argument is always null.
     */
    override fun parseBioData(intent: Intent?): BioDataModel? = intent?.getParcelableExtra<BioData>("INTENT_RESULT_SUCCESS")?.let { bioData ->
        BioDataModel(
            faceModel = bioData.face?.let { FaceHashData(it.hash, it.vendor.name) },
            leftPalm = bioData.leftPalm?.let { Utils.toPalmData(it) },
            rightPalm = bioData.rightPalm?.let { Utils.toPalmData(it) },
            null
        )
    }

    override fun validateResult(intent: Intent?): ValidationResult {
        // The scan screens put their error (a Parcelable) under INTENT_RESULT_ERROR; an intent
        // without it counts as success, a null intent as a failure.
        return if(intent != null && !intent.hasExtra("INTENT_RESULT_ERROR")) {
            // A default ValidationResult stands for success.
            ValidationResult()
        } else {
            // Both a null intent and an intent that carries INTENT_RESULT_ERROR produce this fixed
            // 500 result, so the two cases cannot be told apart here.
            ValidationResult(500, "bio capture failed")
        }
    }

    companion object {
        /**
         * Each match keeps its modality name, raw distance and normalized score, in the order the
         * SDK returned them.
         */
        fun toMatchList(result: ScoreFusionComparisonResult): List<ModalityMatch> {
            return result.matches.map { ModalityMatch(it.modality.name, it.distance, it.normalizedScore) }
        }

        fun toMatchList(result: ScoreFusionQueryResult): List<IidMatchResult> {
            // Each query match keeps its guid and fused score, and its per-modality matches are
            // mapped the same way as in the comparison toMatchList.
            return result.queryMatches.map {
                IidMatchResult(it.guid, it.fusedScore, it.matches.map { match ->
                    ModalityMatch(match.modality.name, match.distance, match.normalizedScore)
                }
                )
            }
        }
    }
}
