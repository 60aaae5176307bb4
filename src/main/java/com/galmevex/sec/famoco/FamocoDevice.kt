package com.galmevex.sec.famoco

import com.galmevex.sec.devices.Device
import o.`Clock$_CC`

/**
 * The interface for Famoco devices.
 */
interface FamocoDevice : Device {
    /**
     * @return Single with a true/false value depending on whether the device is personalized or not
     */
    fun isPersonalized(): `Clock$_CC`<Boolean>
}
