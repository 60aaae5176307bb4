/*
 * Implements the biometric repository. Capture requests, intent parsing and validation, indexing
 * and matching go to the ServerDataSource. Stored records from LocalBioDataSource supply modality
 * and resolution lookups, and RemoteDataSource serves online identification commands.
 * getMatchResults and getCommands turn a successful but empty result into a NoMatchException
 * error. getCommands also replaces remote errors and thrown exceptions with error results.
 */
package o

import android.content.Intent
import com.sylatix.compass.data.model.BioDataModel
import com.sylatix.compass.data.model.ModalityNameHash
import com.sylatix.compass.domain.models.iid.IIDAdvanceModalityType
import com.sylatix.compass.domain.models.iid.IIDModalityType
import com.sylatix.compass.kernel.core.exception.NetworkErrorException
import com.sylatix.compass.kernel.core.exception.NoMatchException

class BioDataRepositoryImpl(
    private val biometricIntegrationAdapter: ServerDataSource,
    private val localBioDataSource: LocalBioDataSource,
    private val remoteDataSource: RemoteDataSource,
    private val programConfigurationManager: ProgramConfigurationManager,
    private val deviceConfigDataSource: DeviceConfigDataSource,
) : BioDataRepository {

    override suspend fun sendRequest(
        request: ConnectionCallback,
        modalityParameters: ArrayList<Pair<Int, IIDModalityType>>,
        timeout: Int,
        timeoutMessage: String?,
        parameters: Map<String, String>,
    ): ApiResult<Boolean> = biometricIntegrationAdapter.runWithCallback(
        request as BiometricConnectionCallback, modalityParameters, timeout, timeoutMessage, parameters
    )

    override fun parseIntent(intent: Intent) = biometricIntegrationAdapter.parseBioData(intent)

    override fun validateIntent(intent: Intent) = biometricIntegrationAdapter.validateResult(intent)

    override suspend fun updateModel(model: BioDataModel, token: String, deviceId: String): ApiResult<String> {
        // Stamping the device id and token onto a copy means the saved record and the indexed
        // record carry the same identifiers. The caller's model is left unchanged.
        val request = model.copy(guid = deviceId, bioTokenVaultId = token)
        // saveBioData runs first as the argument, and its result is then handed to the indexing
        // call, so the local save always precedes the index request.
        return biometricIntegrationAdapter.addBioDataToIndex(request, localBioDataSource.saveBioData(request))
    }

    /**
     * Each stored record for the private guid yields one modality. If nothing is stored, the list
     * is empty.
     */
    override fun getAdvanceModalities(privateGuid: String): List<IIDAdvanceModalityType> =
        localBioDataSource.getBioDataByPrivateGuid(privateGuid).map {
            ModalityMapper.read(it.modality)
        }

    /**
     * Pairs each stored record's resolution, built from its modality and vendor, with its possibly
     * null hash, in the same order as the stored records.
     */
    override fun getResolutions(privateGuid: String): List<Pair<Resolution, ByteArray?>> =
        localBioDataSource.getBioDataByPrivateGuid(privateGuid).map {
            Resolution(ModalityMapper.read(it.modality), it.vendor) to it.hash
        }

    override suspend fun getMatchResults(
        bioDataModel: BioDataModel,
        generatedPrivateGuid: String,
    ): ApiResult<List<IidMatchResult>> {
        val program =
            programConfigurationManager.getProgramConfiguration(generatedPrivateGuid)
        val config = ProgramConfigurationRepositoryImpl.parseModalityOrders(program?.modalityRegistration)
        Logger.debug(TAG, "oneToManyLocally program = $generatedPrivateGuid and config = $config")
        // Only a non-empty success is returned as a match list. Errors from the adapter are
        // returned unchanged.
        return when (val fetchMatch = biometricIntegrationAdapter.compareOneToMany(bioDataModel)) {

            is ApiResult.Success -> {
                if (fetchMatch.data.isNotEmpty()) {
                    ApiResult.Success(fetchMatch.data)
                } else {
                    ApiResult.Error(AppErrorWithException(NoMatchException()))
                }
            }

            else -> {
                fetchMatch
            }
        }
    }

    override suspend fun fetchMatches(
        model: BioDataModel,
        request: BioDataModel,
    ): ApiResult<List<ModalityMatch>>  = biometricIntegrationAdapter.compareOneToOne(model, request)

    override suspend fun getCommands(
        model: BioDataModel,
        modalityParameters: ArrayList<Pair<Int, IIDModalityType>>,
        ruleSet: String,
    ): ApiResult<List<SKMSCommands>> {
        return try {
            // If no device config entity exists, the safe call yields null and toString turns it
            // into the text "null" rather than failing.
            val deviceAliasId = deviceConfigDataSource.deviceConfigDao.getEntity()?.aliasDeviceId.toString()
            val modalityHashes = ModalityNameHash.modalityNames(modalityParameters)
            // Builds the per-modality configs from the model's own data, alongside the names
            // derived from the requested parameters.
            val configs = with(ModalityHashes) { toModalityNameHashes(model).toConfigs() }
            val request = OnlineIdentificationRequestBody(deviceAliasId, modalityHashes, ruleSet, configs)
            // Any remote error is replaced by a NetworkErrorException, so callers lose the
            // original cause.
            return when (val result = remoteDataSource.sendRequest(request)) {
                is ApiResult.Success -> {
                    // The response's own command list decides whether there is a match
                    if (!(result.data ?: throw NullPointerException()).commands.isNullOrEmpty()) {
                        val list = with(SkmsResponseMapper()) {
                            toList(result.data ?: throw NullPointerException())
                        }
                        ApiResult.Success(list)
                    } else ApiResult.Error(
                        AppErrorWithException(
                            NoMatchException()
                        )
                    )
                }

                is ApiResult.Error -> {
                    ApiResult.Error(AppErrorWithException(NetworkErrorException()))
                }
            }
        } catch (e: Exception) {
            // Catches every exception thrown above, including the NullPointerException raised when
            // a success carries no data, and returns it wrapped as an error instead of propagating
            // it.
            Logger.error(TAG, "We caught an exception", e)
            ApiResult.Error(AppErrorWithException(e))
        }
    }

    companion object {
        private const val TAG = "IIDRepository"
    }
}
