/*
 * Opens the Room database through its getInstance factory, with one PlainContentCrypto handed both
 * to the migration config and to the database, forces it to be created, and round-trips a
 * heartbeat row through its DAO before closing it.
 */
package com.sylatix.compass.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.sylatix.compass.data.datasource.local.entity.HeartBeatEntity
import common.MigrationConfig
import o.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.PlainContentCrypto

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CompassDBTest {
    /**
     * The same instance serves the migration config and the database.
     */
    private val crypto = PlainContentCrypto()

    @Test
    fun compassDbOpensWithItsSchemaAndStoresRows() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val db = CompassDB.getInstance(context, MigrationConfig({}, crypto), crypto)

        // Opening creates the 36 tables and checks them against the schema Room expects.
        db.openHelper.writableDatabase
        // Asking for the writable database created the compass.db file on disk.
        assertTrue(context.getDatabasePath("compass.db").exists())
        db.heartBeatDao().insertEntity(HeartBeatEntity(status = "ACTIVE", systemTime = "2026-12-16T15:00:00Z"))
        // getStatus may return null; the !! then fails the test if the row was not stored.
        assertEquals("ACTIVE", db.heartBeatDao().getStatus()!!.status)
        db.close()
    }
}
