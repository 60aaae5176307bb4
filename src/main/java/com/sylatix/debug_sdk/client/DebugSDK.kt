/*
 * Keeps one process-wide DebugSDK client, set up by init from a DebugMode. A disabled mode clears
 * the client and its dependency graph. Any other mode builds the graph and keeps the client that
 * the graph provides. instance stays null until init runs with an enabled mode.
 */
package com.sylatix.debug_sdk.client

import android.content.Context
import com.sylatix.debug_sdk.DebugConstants
import com.sylatix.debug_sdk.DebugDependencies
import com.sylatix.debug_sdk.DebugConfig
import com.sylatix.debug_sdk.DebugMarker2
import com.sylatix.debug_sdk.DebugModule
import com.sylatix.debug_sdk.EmptyHolder
import com.sylatix.debug_sdk.UploadWorkFactory
import com.sylatix.debug_sdk.domain.manager.DataManager
import com.sylatix.debug_sdk.domain.manager.SearchDataManager
import com.sylatix.debug_sdk.util.DebugMode

interface DebugSDK {
    val dataManager: DataManager
    val searchDataManager: SearchDataManager

    fun clean()

    companion object {

        internal var component: DebugMarker2? = null

        @set:JvmName("setClient\$debug_sdk_prodRelease")
        internal var client: DebugSDK? = null

        val instance: DebugSDK? get() = client

        internal var debugMode: DebugMode? = null

        @Synchronized
        fun init(context: Context, mode: DebugMode) {
            DebugSDK.debugMode = mode
            if (mode is DebugMode.Disabled) {
                component = null
                client = null
            } else {
                // Only the application context reaches the graph, so no reference to the caller's
                // own context, such as an Activity, is kept.
                val debugDependencies = DebugDependencies(
                    EmptyHolder(), DebugConstants(), DebugConfig(),
                    DebugModule(), UploadWorkFactory(), context.applicationContext, mode
                )
                client = debugDependencies.clientProvider.get() as DebugSDK
                component = debugDependencies
            }
        }
    }
}
