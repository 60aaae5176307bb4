package com.sylatix.it2.data.database

import androidx.room.RoomDatabase

import com.sylatix.interleave.PermutationDao

/**
 * Database
 */
internal abstract class IT2Database : RoomDatabase() {
    /**
     * Get the DAO
     */
    abstract fun getDao(): PermutationDao
}
