package o

import com.sylatix.compass.domain.models.DeviceSEState

/**
 * A common API for all sources that are capable of providing the host secure element state.
 */
interface DeviceSeStateSource {

    /**
     * Gets the secure element state of the device.
     *
     * @return An ApiResult containing the secure element state,
     * or an error if the operation failed.
     */
    suspend fun checkPersonalizationStatus(): ApiResult<DeviceSEState>

    /**
     * Gets the secure element state of the device.
     *
     * @param programId The program id of the SE partition that will be checked, if it exists.
     *
     * @return An ApiResult containing the secure element state,
     * or an error if the operation failed.
     */
    suspend fun deliverProvisioning(programId: String): ApiResult<DeviceSEState>

    /**
     * Gets the secure element id of the device.
     *
     * @return An ApiResult containing the secure element id,
     * or an error if the operation failed.
     */
    suspend fun fetchCin(): ApiResult<String>


    /**
     * Gets the secure element state of the device for the given request.
     */
    suspend fun personalize(request: BuildConfigModel): ApiResult<DeviceSEState>

    /**
     * Sets a listener for callback events.
     *
     * @param listener The listener.
     */
    fun initProvisionApiClient(listener: ServiceDeliveryClient2)
}
