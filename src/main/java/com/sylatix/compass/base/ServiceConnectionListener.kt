package com.sylatix.compass.base

/**
 * Listener to react for Service Connection Status commands.
 */
interface ServiceConnectionListener {

    fun onServiceConnected()

    fun onServiceDisconnected()

    /**
     * reason is an integer code, like the values in Errors.
     */
    fun onUnableToBind(reason: Int)
}
