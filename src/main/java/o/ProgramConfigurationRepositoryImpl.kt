/*
 * Answers program questions from locally stored program configurations and application details,
 * and refreshes those configurations from the remote API. downloadProgramConfigurations reads the
 * alias device id from the device config, requests the configurations and passes a successful
 * result to insertAndUpdateData. That method snapshots the stored programs, writes the new ones,
 * schedules a data schema sync and then hands both the new and previous lists to group
 * disassociation. Lookups return false, null or an empty list when nothing is stored for the
 * program.
 */
package o

import com.sylatix.compass.data.model.ProgramConfigurationResult
import com.sylatix.compass.data.model.service.response.ModalityMetaDataResponse
import com.sylatix.compass.data.model.service.response.ProgramResponse
import com.sylatix.compass.data.model.service.response.ProgramSpaceAccess
import com.sylatix.compass.domain.models.iid.IIDModalityType

class ProgramConfigurationRepositoryImpl internal constructor(
    private val remoteApiDataSource: RemoteApiDataSource,
    val mProgramConfigurationsDataSource: ProgramConfigurationsDataSource,
    val mProgramInfoDataSource: ProgramInfoSource,
    private val mDeviceConfigDataSource: DeviceConfigDataSource,
    private val applicationConfigDetailDataSource: ApplicationDetailProvider,
    private val groupDisassociationHandler: GroupDisassociationHandler,
    private val mWorkerInitializer: WorkerInitializer
) : common.ProgramConfigurationRepository {

    fun getProgramConfiguration(programId: String): ProgramConfigurationResult? {
        return mProgramConfigurationsDataSource.getProgramConfiguration(programId)
    }

    fun getProgramSpaceAccess(programGUID: String, reliantAppGUID: String): ProgramSpaceAccess? {
        // getByGuids takes the program guid first, while getDetailResponse in isDelegationAllowed
        // takes the reliant app guid first.
        val applicationWrapper = applicationConfigDetailDataSource.getByGuids(programGUID, reliantAppGUID)
        return applicationWrapper?.programSpaceAccess
    }

    fun getModalityRegistrations(programId: String): ArrayList<Pair<Int, IIDModalityType>> {
        // Yields an empty list when the program has no configuration or no registration metadata.
        return parseModalityOrders(getProgramConfiguration(programId)?.modalityRegistration)
    }

    fun getModalityVerifications(programId: String): ArrayList<Pair<Int, IIDModalityType>> {
        return parseModalityOrders(getProgramConfiguration(programId)?.modalityVerification)
    }

    companion object {
        @JvmStatic
        fun parseModalityOrders(modalityMetaData: ModalityMetaDataResponse?): ArrayList<Pair<Int, IIDModalityType>> {
            val modalities = ArrayList<Pair<Int, IIDModalityType>>()
            modalityMetaData?.faceOrder?.let { modalities.add(it.toInt() to IIDModalityType.FACE) }
            modalityMetaData?.leftPalmOrder?.let { modalities.add(it.toInt() to IIDModalityType.LEFT_PALM) }
            modalityMetaData?.rightPalmOrder?.let { modalities.add(it.toInt() to IIDModalityType.RIGHT_PALM) }
            return modalities
        }
    }

    fun isBioTokenProgram(programId: String): Boolean {
        // A missing configuration or a null isBioToken both count as false.
        return getProgramConfiguration(programId)?.isBioToken ?: false
    }

    fun isDelegationAllowed(reliantAppGuid: String, programGuid: String): Boolean {
        val applicationDetailResponse = applicationConfigDetailDataSource.getDetailResponse(reliantAppGuid, programGuid)
        // A missing detail response or a null flag means delegation is not allowed.
        return applicationDetailResponse?.isDelegationAllowed ?: false
    }

    override suspend fun downloadProgramConfigurations() {
        val deviceConfig = mDeviceConfigDataSource.deviceConfigDao.getEntity()
        // Without a stored device config or alias id, the method returns before any network
        // request.
        val aliasDeviceId = deviceConfig?.aliasDeviceId ?: return
        val request = ProgramConfigRequest(aliasDeviceId.toString())
        val programConfigurationResponse = remoteApiDataSource.getProgramConfig(request)
        // An error result is only logged, so stored configurations stay as they were.
        when (programConfigurationResponse) {
            is ApiResult.Success -> {
                Logger.log("ProgramRepository", "Program Configuration Successfully Download")
                insertAndUpdateData(programConfigurationResponse.data as ArrayList<ProgramResponse>?)
            }

            is ApiResult.Error -> {
                Logger.log("ProgramRepository", "Program Configuration On Error")
            }
        }
    }

    fun insertAndUpdateData(newPrograms: ArrayList<ProgramResponse>?) {
        Logger.log("ProgramRepository", "insertAndUpdateData")
        // The previous programs are read before the insert so that disassociation can compare the
        // old set with the new one.
        val prevPrograms = mProgramConfigurationsDataSource.getAllProgramConfigurations()
        // A null or empty download changes nothing, schedules no sync and triggers no
        // disassociation.
        if (!newPrograms.isNullOrEmpty()) {
            (mProgramConfigurationsDataSource).insertAndUpdate(newPrograms)

//            Scheduling Worker for downloading associated program schema
            Logger.log("ProgramRepository", "schedule schema download")
            mWorkerInitializer.scheduleDataSchemaSync()
            Logger.log("ProgramRepository", "process group disassociation ")
            // Runs after the new programs are stored and the schema sync is scheduled.
            groupDisassociationHandler.disassociate(newPrograms, prevPrograms)
        }
    }

    fun isProgramPresent(programId: String): Boolean {
        // Same lookup as getProgramConfiguration, which reports only whether a result exists.
        return mProgramConfigurationsDataSource.getProgramConfiguration(programId) != null
    }

}
