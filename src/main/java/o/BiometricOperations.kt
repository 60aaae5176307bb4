/*
 * Declares the biometric contract that callers use to read a BioDataModel from an Android Intent
 * and then load, match, verify, combine or fetch modalities for it. The five suspend methods wrap
 * their outcome in ApiResult, so callers branch on success or failure. readBioData,
 * readResolutions, validate and advancedModalities return their values directly.
 */
package o

import android.content.Intent
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import o.StartSeInitCallback as SeConnectionCallback

interface BiometricOperations {
    fun readBioData(intent: Intent): BioDataModel

    suspend fun loadModalities(
        bioData: BioDataModel,
        modalitiesFilePath: String
    ): ApiResult<List<IidMatchResult>>

    suspend fun matchModalities(
        bioData: BioDataModel,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        modalitiesFilePath: String
    ): ApiResult<List<ModalityMatchResult>>

    /**
     * Unlike the other modality calls, this one takes a connection callback instead of a
     * BioDataModel. It also takes a map from string keys to advanced modality file paths.
     */
    suspend fun verifyModalities(
        connection: SeConnectionCallback,
        modalities: ArrayList<Pair<Int, IIDModalityType>>,
        matchScore: Int,
        modalitiesFilePath: String,
        advancedModalityFileSourcePaths: Map<String, String>
    ): ApiResult<Boolean>

    fun readResolutions(advancedModalityFilePath: String): List<Pair<Resolution, ByteArray>>

    suspend fun combineModalities(
        bioData: BioDataModel,
        modalitiesToBeCombined: BioDataModel
    ): ApiResult<List<ModalityMatch>>

    fun validate(intent: Intent): ValidationResult

    suspend fun fetchModalityValue(
        bioData: BioDataModel,
        fetchRequestPublicKeyPath: String,
        fetchRequestPath: String
    ): ApiResult<String>

    fun advancedModalities(modalitiesFilePath: String): List<IIDAdvanceModalityType>
}
