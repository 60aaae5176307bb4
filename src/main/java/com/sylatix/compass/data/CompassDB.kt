package com.sylatix.compass.data

import android.content.Context

import androidx.room.Room
import androidx.room.RoomDatabase

import com.sylatix.compass.data.datasource.local.dao.AppInstanceDao
import com.sylatix.compass.data.datasource.local.dao.AuditLogsDao
import com.sylatix.compass.data.datasource.local.dao.CPAccountDao
import com.sylatix.compass.data.datasource.local.dao.CPAccountMetadataDao
import com.sylatix.compass.data.datasource.local.dao.CPCardDao
import com.sylatix.compass.data.datasource.local.dao.ConsentDao
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao
import com.sylatix.compass.data.datasource.local.dao.HeartBeatDao
import com.sylatix.compass.data.datasource.local.dao.IdMappingDao
import com.sylatix.compass.data.datasource.local.dao.KpiLogsDao
import com.sylatix.compass.data.datasource.local.dao.LocalBioDataDao
import com.sylatix.compass.data.datasource.local.dao.PacketDao
import com.sylatix.compass.data.datasource.local.dao.ProgramConfigurationsDao
import com.sylatix.compass.data.datasource.local.dao.ProgramInfoDao
import com.sylatix.compass.data.datasource.local.dao.RemoteCPAccountDao
import com.sylatix.compass.data.datasource.local.dao.ReportPacketDao
import com.sylatix.compass.data.datasource.local.dao.SyncObjectDao
import com.sylatix.compass.data.datasource.local.dao.TokenDao
import com.sylatix.compass.data.datasource.local.dao.UploadLogFileDao
import com.sylatix.compass.data.datasource.local.dao.UserRoleDao

import common.AndroidSEService
import o.AndroidSeConnection
import common.AppVersion
import common.CardPresent
import o.CardStatusDao
import common.Channel
import common.CloseChannel
import common.ClosedStatus
import common.DbEncryptCallback
import common.FifthSchemaMigration
import common.Filter
import common.FirstSchemaMigration
import common.FourthSchemaMigration
import o.IndexFileDao
import o.InstalledAppsResponse
import common.LogStateDao
import o.LogomotionDevice
import common.MigrationConfig
import common.OnConnected
import common.P2
import common.SecondSchemaMigration
import common.SecureElementPresent
import common.SelectAid
import common.SelectAidType
import common.ShutdownDao
import common.ThirdSchemaMigration

/**
 * Room database stored as "compass.db". Room generates the body of each abstract accessor below.
 */
abstract class CompassDB : RoomDatabase() {

    abstract fun userRoleDao(): UserRoleDao
    abstract fun cpCardDao(): CPCardDao
    abstract fun cardStatusDao(): CardStatusDao
    abstract fun idMappingDao(): IdMappingDao
    abstract fun consentDao(): ConsentDao
    abstract fun syncObjectDao(): SyncObjectDao
    abstract fun cpAccountDao(): CPAccountDao
    abstract fun cpAccountMetadataDao(): CPAccountMetadataDao
    abstract fun remoteCPAccountDao(): RemoteCPAccountDao
    abstract fun programInfoDao(): ProgramInfoDao
    abstract fun programConfigurationsDao(): ProgramConfigurationsDao
    abstract fun auditLogsDao(): AuditLogsDao
    abstract fun heartBeatDao(): HeartBeatDao
    abstract fun uploadLogFileDao(): UploadLogFileDao
    abstract fun kpiLogsDao(): KpiLogsDao
    abstract fun deviceConfigDao(): DeviceConfigDao
    abstract fun appInstanceDao(): AppInstanceDao
    abstract fun reportPacketDao(): ReportPacketDao
    abstract fun packetDao(): PacketDao
    abstract fun tokenDao(): TokenDao
    abstract fun localBioDataDao(): LocalBioDataDao
    abstract fun logStateDao(): LogStateDao
    abstract fun androidSEService(): AndroidSEService
    abstract fun closeChannel(): CloseChannel
    abstract fun channel(): Channel
    abstract fun selectAid(): SelectAid
    abstract fun selectAidType(): SelectAidType
    abstract fun filter(): Filter
    abstract fun secureElementPresent(): SecureElementPresent
    abstract fun androidSeConnection(): AndroidSeConnection
    abstract fun shutdownDao(): ShutdownDao
    abstract fun onConnected(): OnConnected
    abstract fun closedStatus(): ClosedStatus
    abstract fun indexFileDao(): IndexFileDao
    abstract fun logomotionDevice(): LogomotionDevice
    abstract fun cardPresent(): CardPresent
    abstract fun p2(): P2

    companion object {
        /**
         * Cached database. Once it is set, later calls return it and ignore their arguments.
         */
        private var instance: CompassDB? = null

        @JvmStatic
        fun getInstance(
            context: Context,
            bertlvInstance: MigrationConfig,
            appVersion: AppVersion,
        ): CompassDB {
            // The database is built only on the first call. The context, migration config and
            // appVersion passed on later calls have no effect.
            if (instance == null) {
                val dbEncryptCallback = DbEncryptCallback(
                    appVersion
                )

                val databaseMigrationCallback =
                    InstalledAppsResponse(appVersion)

                // The application context is used so the cached database does not keep an
                // Activity's context alive.
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    CompassDB::class.java,
                    "compass.db"
                )
                // Room runs callbacks in the order they are added, so the migration callback runs
                // before the encryption callback for each event.
                builder.addCallback(databaseMigrationCallback)
                builder.addCallback(dbEncryptCallback)
                // Room picks a migration path from each migration's start and end versions, not
                // from the order of the arguments. The second and fourth migrations read their
                // arguments from bertlvInstance.
                instance = builder.addMigrations(
                    FirstSchemaMigration(),
                    SecondSchemaMigration(bertlvInstance.migrationArgument, bertlvInstance.sharedMigrationArgument),
                    ThirdSchemaMigration(),
                    FourthSchemaMigration(bertlvInstance.sharedMigrationArgument),
                    FifthSchemaMigration()
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
            // This is non-null here: it was set either on an earlier call or just above.
            return instance!!
        }
    }
}
