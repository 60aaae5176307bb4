package o

import com.sylatix.compass.domain.models.DeviceSEState

/**
 * A common API for all sources that are capable of providing the host secure element state.
 */
interface DeviceSeStateSource {

    /**
     * Gets the secure element state of the device.
     *
     * @return An Result2 containing the secure element state,
     * or an error if the operation failed.
     */
    suspend fun seState(): Result2<DeviceSEState>

    /**
     * Gets the secure element state of the device.
     *
     * @param programId The program id of the SE partition that will be checked, if it exists.
     *
     * @return An Result2 containing the secure element state,
     * or an error if the operation failed.
     */
    suspend fun seState(programId: String): Result2<DeviceSEState>

    /**
     * Gets the secure element id of the device.
     *
     * @return An Result2 containing the secure element id,
     * or an error if the operation failed.
     */
    suspend fun seId(): Result2<String>


    /**
     * Gets the secure element state of the device for the given request.
     */
    suspend fun seState(request: DeviceSeRequest): Result2<DeviceSEState>

    /**
     * Sets a listener for callback events.
     *
     * @param listener The listener.
     */
    fun setListener(listener: ServiceDeliveryClient2)
}
