/*
 * Room generates the implementation of this abstract database and of each abstract accessor, which
 * hands back the DAO of its return type.
 */
package com.sylatix.debug_sdk.data.database

import androidx.room.RoomDatabase
import com.sylatix.debug_sdk.BaseDebugComponent
import com.sylatix.debug_sdk.ChallengeDao
import com.sylatix.debug_sdk.DebugBase
import com.sylatix.debug_sdk.DebugSdkBase
import com.sylatix.debug_sdk.FileDao

internal abstract class DebugDatabase : RoomDatabase() {
    abstract fun imageDao(): FileDao
    abstract fun eventLogDao(): DebugSdkBase
    abstract fun tokenDao(): ChallengeDao
    abstract fun cameraSpecsDao(): DebugBase
    abstract fun sessionDao(): BaseDebugComponent

}
