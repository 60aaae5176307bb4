/*
 * Defines the app's Room database as a lazily built, process-wide singleton, with one abstract
 * accessor per DAO that Room implements when it builds the database. getInstance builds the file
 * "compass.db" once, using double-checked locking. It attaches two callbacks made from the
 * ContentCryptoService argument, a chain of schema migrations fed by the MigrationConfig values,
 * and two type converter instances. Later calls return that same object and ignore their
 * arguments, so the first caller's configuration is the one that stays.
 */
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

import o.ApplicationConfigDetailDao
import o.AuxiliaryConfigDataDao
import o.CardBlacklistDao
import o.CardStatusDao
import o.ContentCryptoService
import o.Converters
import o.It2ConfigConverter
import o.DataConfigurationsDao
import o.DataSchemaDao
import common.DbEncryptCallback
import o.InclusiveIdMetricBatchDao
import o.InclusiveIdMetricDao
import o.IndexFileDao
import o.InstalledAppsResponse
import o.LocalBlacklistCardDao
import o.LocalBlacklistQRDao
import o.Migration3To4
import o.Migration4To5
import o.Migration5To6
import common.MigrationConfig
import o.PasscodeRetryDao
import o.ProgramDao
import o.ProfileStageStore
import o.QrBlacklistDao
import o.RemoteCPMetaDataDao
import o.RemoteCpCardDao
import o.RemoteCpConsumerDeviceInfoDao
import o.ReportPacketDaoImpl

/**
 * Room generates the concrete subclass, and each abstract accessor below returns that generated
 * DAO, so callers get DAOs through an instance obtained from getInstance.
 */
abstract class CompassDB : RoomDatabase() {

    abstract fun userRoleDao(): UserRoleDao
    abstract fun cpCardDao(): CPCardDao
    /**
     * Accessor names and return types differ here: cpQrDao returns a CardStatusDao, and
     * profilePacketDao further down returns a ProfileStageStore.
     */
    abstract fun cpQrDao(): CardStatusDao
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
    abstract fun dataConfigurationsDao(): DataConfigurationsDao
    abstract fun applicationConfigDetailDao(): ApplicationConfigDetailDao
    abstract fun programDao(): ProgramDao
    abstract fun localBlacklistCardDao(): LocalBlacklistCardDao
    abstract fun remoteBlacklistCardDao(): CardBlacklistDao
    abstract fun remoteBlacklistQRDao(): QrBlacklistDao
    abstract fun profilePacketDao(): ProfileStageStore
    abstract fun inclusiveIdMetricBatchDao(): InclusiveIdMetricBatchDao
    abstract fun inclusiveIdMetricDao(): InclusiveIdMetricDao
    abstract fun passCodeRetryDataDao(): PasscodeRetryDao
    abstract fun dataSchemaDao(): DataSchemaDao
    abstract fun remoteCpConsumerDeviceInfoDao(): RemoteCpConsumerDeviceInfoDao
    abstract fun remoteCPMetaDataDao(): RemoteCPMetaDataDao
    abstract fun downloadedIndexFilesDao(): IndexFileDao
    abstract fun remoteCpCardDao(): RemoteCpCardDao
    abstract fun auxiliaryConfigDataDao(): AuxiliaryConfigDataDao
    abstract fun localBlacklistQRDao(): LocalBlacklistQRDao

    companion object {
        /**
         * Volatile, so a thread reading outside the lock sees the fully published database
         * reference rather than a stale null.
         */
        @Volatile
        private var instance: CompassDB? = null

        @JvmStatic
        fun getInstance(
            context: Context,
            bertlvInstance: MigrationConfig,
            appVersion: ContentCryptoService,
        ): CompassDB {
            // The outer null check skips locking once the database exists; from then on, the
            // context, bertlvInstance and appVersion passed to later calls have no effect.
            if (instance == null) synchronized(this) {
            // Checked again under the lock because two threads can both pass the outer check;
            // without this check the second thread would build a second database object over the
            // same file.
            if (instance == null) {
                val dbEncryptCallback = DbEncryptCallback(
                    appVersion
                )

                val databaseMigrationCallback =
                    InstalledAppsResponse(appVersion)

                // The application context keeps the singleton from holding on to an Activity or
                // another short-lived context.
                val builder = Room.databaseBuilder(
                    context.applicationContext,
                    CompassDB::class.java,
                    "compass.db"
                )
                // Room invokes callbacks in the order they were added, so the migration callback
                // handles onCreate and onOpen before the encrypt callback does.
                builder.addCallback(databaseMigrationCallback)
                builder.addCallback(dbEncryptCallback)
                // Room chains migrations by their start and end versions; for example, opening a
                // version 3 file at version 6 would run three one-step migrations in sequence, and
                // the two parameterised steps take their arguments from bertlvInstance. If no
                // chain covers the gap, fallbackToDestructiveMigration drops and recreates the
                // tables, losing stored rows. allowMainThreadQueries stops Room from throwing when
                // DAOs run on the main thread.
                instance = builder.addMigrations(
                    ReportPacketDaoImpl.Companion.Migration1To2(),
                    ReportPacketDaoImpl.Migration2To3(bertlvInstance.migrationArgument, bertlvInstance.sharedMigrationArgument),
                    Migration3To4(),
                    Migration4To5(bertlvInstance.sharedMigrationArgument),
                    Migration5To6()
                )
                    // The program configuration and IT2 configuration DAOs read these converters from the database.
                    .addTypeConverter(Converters)
                    .addTypeConverter(It2ConfigConverter())
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
            }
            // Not null here, because the block above assigns the field whenever it was null and
            // nothing resets it.
            return instance!!
        }
    }
}
