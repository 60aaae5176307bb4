/*
 * Declares removal of stored debug data, reporting the outcome as a Boolean.
 */
package com.sylatix.integration.data.manager.debug

interface IntegrationDebugManager {
    fun deleteDebugData(): Boolean
}
