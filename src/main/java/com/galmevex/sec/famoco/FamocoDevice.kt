package com.galmevex.sec.famoco

import com.galmevex.sec.devices.Device
import io.reactivex.rxjava3.core.Single

/**
 * The interface for Famoco devices.
 */
interface FamocoDevice : Device {
    /**
     * @return Single with a true/false value depending on whether the device is personalized or not
     */
    fun isPersonalized(): Single<Boolean>
}
