package o

import android.content.Intent
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType

/**
 * The biometric capture and matching data of the kernel, implemented by BioDataRepositoryImpl over the
 * integration SDK's search service (ServerDataSource), the stored bio data and the cloud.
 */
interface BioDataRepository {
    /** Starts the capture of [modalityParameters] through the search service (ServerDataSource.runWithCallback). */
    suspend fun sendRequest(
        request: ConnectionCallback,
        modalityParameters: ArrayList<Pair<Int, IIDModalityType>>,
        timeout: Int,
        timeoutMessage: String?,
        parameters: Map<String, String>,
    ): ApiResult<Boolean>

    /** The capture screen's answer read from its result intent. */
    fun parseIntent(intent: Intent): BioDataModel?

    /** The capture status carried by the capture screen's result intent. */
    fun validateIntent(intent: Intent): ValidationResult

    /** Stores [model] under the private guid [deviceId] and bio-token vault id [token] and adds it to the search index. */
    suspend fun updateModel(model: BioDataModel, token: String, deviceId: String): ApiResult<String>

    fun getAdvanceModalities(privateGuid: String): List<IIDAdvanceModalityType>

    fun getResolutions(privateGuid: String): List<Pair<Resolution, ByteArray?>>

    suspend fun getMatchResults(bioDataModel: BioDataModel, generatedPrivateGuid: String): ApiResult<List<IidMatchResult>>

    suspend fun fetchMatches(model: BioDataModel, request: BioDataModel): ApiResult<List<ModalityMatch>>

    /** Online one-to-many identification of [model] (the cloud's answer as matches; none: NoMatchException). */
    suspend fun getCommands(
        model: BioDataModel,
        modalityParameters: ArrayList<Pair<Int, IIDModalityType>>,
        ruleSet: String,
    ): ApiResult<List<SKMSCommands>>
}

/** The biometric use cases' repository under the name they give it. */
typealias IidRepository = BioDataRepository

/** The capture start the search service is asked for, under the names the repository gives it. */
typealias ConnectionCallback = StartSeInitCallback
typealias BiometricConnectionCallback = StartSeInitCallback

/** The stored bio data, under the name the repository gives it. */
typealias LocalBioDataSource = BioUserDataService

/** The program configuration repository under the names the biometric repository and use cases give it. */
typealias ProgramConfigurationManager = ProgramConfigurationRepositoryImpl
typealias ProgramConfigurationRepository = ProgramConfigurationRepositoryImpl
typealias ProgramConfigRepository = ProgramConfigurationRepositoryImpl

/** The id hasher (relationship ids, hashed GUIDs) under the names the registration use cases give it. */
typealias CpIdGenerator = `AccountPicker$AccountChooserOptions`
typealias CpIdentifierGenerator = `AccountPicker$AccountChooserOptions`

/** The program information source under the name the program configuration repository gives it. */
typealias ProgramInfoDataSource = ProgramInfoSource

/** The registration packets (PacketRepositoryImpl logs as RegistrationRepositoryImpl) under the name the use cases give them. */
typealias RegistrationRepository = PacketRepository

/** The cloud's online identification (RemoteApiSeConnection over RemoteApiDataSource.getCplc) under the name the repository gives it. */
typealias RemoteDataSource = RemoteRequestSender

/** The auth methods of an identity in the cloud's identification answer (MatchedGuid.auth). */
typealias AuthData = AuthMethods
