/*
 * Declares callback-based reading and clearing of stored error data.
 */
package com.sylatix.integration.data.manager.error

import com.sylatix.utils_data.SdkCallback

interface IntegrationErrorManager {
    fun getErrorData(size: Int, callback: SdkCallback<List<String>>)
    fun clearErrorData(callback: SdkCallback<Unit>)
}
