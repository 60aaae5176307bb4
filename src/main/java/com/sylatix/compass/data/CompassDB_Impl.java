/*
 * Builds the on-device SQLite schema behind a Room database, checks it on open and hands out one
 * data-access object per store. On a new file it runs the table and index DDL and stamps an
 * identity hash. On every open it turns on foreign-key enforcement, wires the invalidation tracker
 * and calls any registered callbacks. After a migration it compares the live schema, column by
 * column, with the expected shape. The same tables appear in five places: creation, dropping,
 * validation, invalidation tracking and clearing, so a table change has to be made in all five.
 * DAO accessors build each implementation lazily, once, under a lock on this database.
 */
package com.sylatix.compass.data;

import androidx.room.RoomDatabase;

import com.sylatix.compass.data.datasource.local.dao.AppInstanceDao;
import com.sylatix.compass.data.datasource.local.dao.AuditLogsDao;
import com.sylatix.compass.data.datasource.local.dao.CPAccountDao;
import com.sylatix.compass.data.datasource.local.dao.CPAccountMetadataDao;
import com.sylatix.compass.data.datasource.local.dao.CPCardDao;
import com.sylatix.compass.data.datasource.local.dao.ConsentDao;
import com.sylatix.compass.data.datasource.local.dao.DeviceConfigDao;
import com.sylatix.compass.data.datasource.local.dao.HeartBeatDao;
import com.sylatix.compass.data.datasource.local.dao.IdMappingDao;
import com.sylatix.compass.data.datasource.local.dao.KpiLogsDao;
import com.sylatix.compass.data.datasource.local.dao.LocalBioDataDao;
import com.sylatix.compass.data.datasource.local.dao.PacketDao;
import com.sylatix.compass.data.datasource.local.dao.ProgramConfigurationsDao;
import com.sylatix.compass.data.datasource.local.dao.ProgramInfoDao;
import com.sylatix.compass.data.datasource.local.dao.RemoteCPAccountDao;
import com.sylatix.compass.data.datasource.local.dao.ReportPacketDao;
import com.sylatix.compass.data.datasource.local.dao.SyncObjectDao;
import com.sylatix.compass.data.datasource.local.dao.TokenDao;
import com.sylatix.compass.data.datasource.local.dao.UploadLogFileDao;
import com.sylatix.compass.data.datasource.local.dao.UserRoleDao;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import o.AppInstanceDao_Impl;
import o.ApplicationConfigDetailDao;
import o.RaConfigDaoImpl;
import o.AuditLogsDaoImpl;
import o.AuxiliaryConfigDataDao;
import database.AuxiliaryDataDaoImpl;
import o.CPAccountDaoImpl;
import o.CPAccountMetadataDaoImpl;
import o.CPCardDaoImpl;
import o.ConsentDaoImpl;
import o.CardStatusDao;
import o.QrInfoDaoImpl;
import o.DataConfigurationsDao;
import o.DataConfigurationsDaoImpl;
import o.DataSchemaDao;
import o.DataSchemaDaoImpl;
import o.DeviceConfigDaoImpl;
import o.IndexFileDao;
import o.IndexFileDaoImpl;
import o.HeartBeatDaoImpl;
import o.IdMappingDao_Impl;
import o.InclusiveIdMetricBatchDao;
import o.InclusiveIdMetricBatchDao_Impl;
import o.InclusiveIdMetricDao;
import o.InclusiveIdMetricDao_Impl;
import o.KpiLogsDaoImpl;
import o.LocalBioDataDaoImpl;
import o.LocalBlacklistCardDao;
import o.LocalBlacklistCardDao_Impl;
import o.LocalBlacklistQRDao;
import o.LocalBlacklistQRDaoImpl;
import o.PacketDaoImpl;
import o.PasscodeRetryDao;
import o.PasscodeRetryDaoImpl;
import o.ProfileStageStore;
import o.ProfileStageDao;
import o.ApduHelper;
import o.ProgramInfoDaoImpl;
import o.ProgramDao;
import o.ProgramDaoImpl;
import o.CardBlacklistDao;
import o.CardBlacklistDaoImpl;
import o.QrBlacklistDao;
import o.QrBlacklistDaoImpl;
import impl.RemoteCPAccountDaoImpl;
import o.RemoteCPMetaDataDao;
import impl.RemoteDownloadMetadataDaoImpl;
import o.RemoteCpCardDao;
import o.RemoteCardInfoDaoImpl;
import o.RemoteCpConsumerDeviceInfoDao;
import o.RemoteCpConsumerDeviceInfoDao_Impl;
import o.ReportPacketDaoImpl;
import common.SyncObjectDaoImpl;
import o.Reader;
import o.UploadLogFileDao_Impl;
import o.UserRoleDaoImpl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

/**
 * Concrete database for CompassDB. It supplies the open helper, the invalidation tracker, a bulk
 * clear, the converter requirements and the DAO accessors it overrides. Its DAO caches belong to
 * the instance, so two database objects opened on the same file keep separate DAO sets.
 */
public final class CompassDB_Impl extends CompassDB {

    /**
     * Cached DAO instances, null until the matching accessor first runs. They are volatile so a
     * thread that reads a non-null reference without taking the lock also sees a fully built
     * object. The accessors assign each field at most once and nothing here clears it, so a DAO
     * lives as long as this database object.
     */
    private volatile ConsentDao _consentDao;
    private volatile CPAccountDao _cpAccountDao;
    private volatile CPAccountMetadataDao _cpAccountMetadataDao;
    private volatile LocalBioDataDao _localBioDataDao;
    private volatile IdMappingDao _idMappingDao;
    private volatile ProgramInfoDao _programInfoDao;
    private volatile ProgramConfigurationsDao _programConfigurationsDao;
    private volatile ReportPacketDao _reportPacketDao;
    private volatile AppInstanceDao _appInstanceDao;
    private volatile PacketDao _packetDao;
    private volatile TokenDao _tokenDao;
    private volatile DeviceConfigDao _deviceConfigDao;
    private volatile UserRoleDao _userRoleDao;
    private volatile CPCardDao _cpCardDao;
    private volatile KpiLogsDao _kpiLogsDao;
    private volatile HeartBeatDao _heartBeatDao;
    private volatile AuditLogsDao _auditLogsDao;
    private volatile SyncObjectDao _syncObjectDao;
    private volatile RemoteCPAccountDao _remoteCPAccountDao;
    private volatile DataConfigurationsDao _dataConfigurationsDao;
    private volatile ApplicationConfigDetailDao _applicationConfigDetailDao;
    private volatile ProgramDao _programDao;
    private volatile LocalBlacklistCardDao _localBlacklistCardDao;
    private volatile IndexFileDao _downloadedIndexFilesDao;
    private volatile CardBlacklistDao _remoteBlacklistCardDao;
    private volatile QrBlacklistDao _remoteBlacklistQRDao;
    private volatile ProfileStageStore _profilePacketDao;
    private volatile InclusiveIdMetricBatchDao _inclusiveIdMetricBatchDao;
    private volatile InclusiveIdMetricDao _inclusiveIdMetricDao;
    private volatile PasscodeRetryDao _passCodeRetryDataDao;
    private volatile DataSchemaDao _dataSchemaDao;
    private volatile CardStatusDao _cpQrDao;
    private volatile RemoteCpConsumerDeviceInfoDao _remoteCpConsumerDeviceInfoDao;
    private volatile RemoteCPMetaDataDao _remoteCPMetaDataDao;
    private volatile RemoteCpCardDao _remoteCpCardDao;
    private volatile AuxiliaryConfigDataDao _auxiliaryConfigDataDao;
    private volatile LocalBlacklistQRDao _localBlacklistQRDao;
    private volatile UploadLogFileDao _uploadLogFileDao;

    /**
     * Creates the SQLite open helper that Room uses for its connections. The delegate below
     * carries the schema version, the DDL for a new file, the drop step for destructive migration
     * and the validation run after migrations. RoomOpenHelper chooses among these from the version
     * stored in the file.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // Version 6 is the schema version. For a new file Room calls createAllTables and then
        // onCreate. For a file at a lower version it looks for a migration path to 6 and then
        // calls onValidateSchema before opening.
        final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
            // Runs once on an empty file. Some child tables are declared before their parents:
            // consent names cp_account_metadata and program before either exists, and report_kpis
            // precedes report_packet. SQLite accepts this because a foreign-key parent is only
            // resolved when rows are written, and no rows are written until room_master_table at
            // the end.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("CREATE TABLE IF NOT EXISTS `consent` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `consentId` TEXT NOT NULL, `cpAccountMetadataId` INTEGER, `consentType` TEXT NOT NULL, `consentValue` TEXT NOT NULL, `timestamp` TEXT NOT NULL, `programId` TEXT, FOREIGN KEY(`cpAccountMetadataId`) REFERENCES `cp_account_metadata`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE , FOREIGN KEY(`programId`) REFERENCES `program`(`id`) ON UPDATE NO ACTION ON DELETE SET NULL )");
                // consentId is unique across the table, so a second insert with an existing
                // consentId violates this index unless the insert itself names a conflict rule.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_consent_consentId` ON `consent` (`consentId`)");
                // cp_account references packet by the text packet_id, not the integer id, so
                // packet needs its unique index on packet_id before SQLite accepts it as a parent
                // key. Deleting a packet cascades down a chain: its accounts go, then their
                // metadata, cards, QR rows and bio rows, then the consents and roles tied to that
                // metadata.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cp_account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_identifier` TEXT NOT NULL, `private_guid` TEXT, `bio_token_vault_id` TEXT, `packet_id` TEXT NOT NULL, `auth` TEXT NOT NULL, FOREIGN KEY(`packet_id`) REFERENCES `packet`(`packet_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // These two unique indexes let account_identifier and private_guid serve as parent
                // keys for cp_account_metadata, compass_card_info, compass_qr_info and
                // local_bio_data. private_guid is nullable and SQLite treats NULLs in a unique
                // index as distinct. Many accounts may lack a private_guid, but any non-null value
                // may appear once.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cp_account_account_identifier` ON `cp_account` (`account_identifier`)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cp_account_private_guid` ON `cp_account` (`private_guid`)");
                // Plain index on the child column. When a packet row is deleted, SQLite uses it to
                // find the accounts to cascade to instead of scanning cp_account.
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cp_account_packet_id` ON `cp_account` (`packet_id`)");
                // Metadata joins its account through the account_identifier text and is deleted
                // with it. r_id gets a unique index so user_role can point at it as a parent key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cp_account_metadata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_identifier` TEXT NOT NULL, `program_guid` TEXT NOT NULL, `r_id` TEXT NOT NULL, FOREIGN KEY(`account_identifier`) REFERENCES `cp_account`(`account_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_cp_account_metadata_r_id` ON `cp_account_metadata` (`r_id`)");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_cp_account_metadata_account_identifier` ON `cp_account_metadata` (`account_identifier`)");
                // hash_id is INTEGER PRIMARY KEY without NOT NULL, so it aliases the rowid and an
                // inserted NULL receives the next id. guid references cp_account.private_guid and
                // is NOT NULL. While foreign keys are enforced, a bio row can only attach to an
                // account that has a non-null private_guid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `local_bio_data` (`hash_id` INTEGER PRIMARY KEY AUTOINCREMENT, `vendor` TEXT NOT NULL, `modality` TEXT NOT NULL, `hash` BLOB NOT NULL, `guid` TEXT NOT NULL, `bio_token_vault_id` TEXT NOT NULL, FOREIGN KEY(`guid`) REFERENCES `cp_account`(`private_guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_local_bio_data_guid` ON `local_bio_data` (`guid`)");
                // id_mapping has no foreign keys. Its uniqueness comes from the five-column index
                // below, which leaves out guid. Inserting (remote_id 10, part_number 1, modality
                // 'X', vendor 'V', group_id 'G') twice collides even when the two guid values
                // differ.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `id_mapping` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `remote_id` INTEGER NOT NULL, `part_number` INTEGER NOT NULL, `modality` TEXT NOT NULL, `vendor` TEXT NOT NULL, `guid` TEXT NOT NULL, `group_id` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_id_mapping_remote_id_part_number_modality_vendor_group_id` ON `id_mapping` (`remote_id`, `part_number`, `modality`, `vendor`, `group_id`)");
                // program is keyed by its text id. It is the parent that consent.programId
                // references with SET NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `program` (`id` TEXT NOT NULL, `sponsor` TEXT NOT NULL, `owner` TEXT NOT NULL, `name` TEXT NOT NULL, `schema_active_version` TEXT, `program_space_id` TEXT NOT NULL, PRIMARY KEY(`id`))");
                // The is_* flags are stored as TEXT, not INTEGER, so the entity side has to write
                // them as strings. The unique index on program_id makes that column the parent key
                // for ra_config. Deleting a configuration row therefore cascades to its ra_config
                // rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `program_configuration` (`id` TEXT NOT NULL, `version` TEXT NOT NULL, `program_id` TEXT NOT NULL, `program_name` TEXT NOT NULL, `is_pii_consent` TEXT NOT NULL, `is_compass_card` TEXT NOT NULL, `is_biometric_consent` TEXT NOT NULL, `is_passcode_enrollment` TEXT NOT NULL, `is_qr_enabled` TEXT NOT NULL, `registration_modality` TEXT, `verification_modality` TEXT, `bio_token_generation_modality` TEXT, `bio_token_verification_modality` TEXT, `is_delegation` TEXT NOT NULL, `is_cp_user_profile` TEXT NOT NULL, `active_group_ids` TEXT, `program_space_config` TEXT, `on_soil_transaction_type` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_program_configuration_program_id` ON `program_configuration` (`program_id`)");
                // app_instance has no links to other tables. Like hash_id, its id is nullable in
                // the DDL, and validation records it as notNull false.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_instance` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `app_id` TEXT NOT NULL, `encoded_key` TEXT NOT NULL, `ra_id` TEXT NOT NULL, `instance_id` TEXT NOT NULL)");
                // device_configuration adds a unique index on id on top of the primary key. The
                // validation step lists that index too, so removing it from one place and not the
                // other makes validation fail after the next migration.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device_configuration` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cp_device_id` TEXT NOT NULL, `alias_device_id` TEXT NOT NULL, `ma_compass_guid` TEXT NOT NULL, `device_instance_id` TEXT)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_device_configuration_id` ON `device_configuration` (`id`)");
                // heartbeat's id is INTEGER PRIMARY KEY without AUTOINCREMENT. It still aliases
                // the rowid, but an id freed by a delete can be handed out again. The unique index
                // on id is also listed in validation and must stay in step with it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `heartbeat` (`id` INTEGER NOT NULL, `heartbeat_status` TEXT NOT NULL, `heartbeat_system_time` TEXT NOT NULL, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_heartbeat_id` ON `heartbeat` (`id`)");
                // token has neither foreign keys nor indexes, so queries filtering on program_id
                // or r_Id read the whole table. reliant_app_guid and match_found are its only
                // nullable columns.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `token` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `program_id` TEXT NOT NULL, `reliant_app_guid` TEXT, `r_Id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `match_found` INTEGER, `modality_types` TEXT NOT NULL, `type` TEXT NOT NULL, `created_at` TEXT NOT NULL)");
                // local_blacklisted_qrs_list has a DEFAULT of the text '[]', so a row inserted
                // without that column starts with those two characters. failure_attempts is NOT
                // NULL and has no default, so every insert must supply a count.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `packet` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packet_id` TEXT NOT NULL, `status` TEXT NOT NULL, `created_at` TEXT NOT NULL, `started_syncing_at` TEXT, `ended_syncing_at` TEXT, `failure_attempts` INTEGER NOT NULL, `last_attempt_failure_reason` TEXT, `packet_sync_file` TEXT, `local_blacklisted_cards_list` TEXT NOT NULL, `synced_at` TEXT, `local_blacklisted_qrs_list` TEXT NOT NULL DEFAULT '[]')");
                // The unique packet_id index lets cp_account use packet_id as a foreign-key
                // parent. Without it, SQLite reports a foreign-key mismatch on writes to
                // cp_account.
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_packet_packet_id` ON `packet` (`packet_id`)");
                // sync_object's key is the pair (id, type), so one id may exist once per type. For
                // example, (5, 'A') and (5, 'B') coexist, while a second (5, 'A') conflicts.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `sync_object` (`id` INTEGER NOT NULL, `status` TEXT NOT NULL, `type` TEXT NOT NULL, `last_processing_failure_reason` TEXT, `created_at` TEXT NOT NULL, `processed_at` TEXT, PRIMARY KEY(`id`, `type`))");
                // remote_cp_account has no packet or private_guid column, unlike cp_account. Its
                // unique account_identifier is the parent key for remote_download_metadata,
                // remote_compass_card_info and remote_cp_consumer_device_info.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_cp_account` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_identifier` TEXT NOT NULL, `bio_token_vault_id` TEXT, `auth` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_cp_account_account_identifier` ON `remote_cp_account` (`account_identifier`)");
                // data_configurations_info has no keys or indexes beyond its id. Rows with the
                // same modality and vendor are allowed side by side.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_configurations_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `modality` TEXT NOT NULL, `vendor` TEXT NOT NULL, `it2_config` TEXT NOT NULL)");
                // Each ra_config row belongs to the program_configuration row with the same
                // program_id and is deleted with it. is_sharing_allowed must be set, while
                // isDelegationAllowed and is_application_space_enabled may be NULL.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `ra_config` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `app_id` TEXT NOT NULL, `app_cert_fp` TEXT NOT NULL, `app_name` TEXT NOT NULL, `app_guid` TEXT NOT NULL, `program_id` TEXT NOT NULL, `is_sharing_allowed` INTEGER NOT NULL, `isDelegationAllowed` INTEGER, `program_space_access` TEXT, `is_application_space_enabled` INTEGER, FOREIGN KEY(`program_id`) REFERENCES `program_configuration`(`program_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // Downloaded index files are unique per (modality, part_number, vendor, group_id).
                // The validation step records these columns in this exact order, which differs
                // from the column order of the id_mapping index.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `downloaded_index_files` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `part_number` INTEGER NOT NULL, `modality` TEXT NOT NULL, `vendor` TEXT NOT NULL, `filePath` TEXT NOT NULL, `group_id` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_downloaded_index_files_modality_part_number_vendor_group_id` ON `downloaded_index_files` (`modality`, `part_number`, `vendor`, `group_id`)");
                // compass_card_info ties cards to a local account by account_identifier and is
                // deleted with it. consumer_device_id and consumer_device_number are each unique
                // on their own, so neither value can appear in two rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `compass_card_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `consumer_device_id` TEXT NOT NULL, `consumer_device_number` TEXT NOT NULL, `status` TEXT NOT NULL, `account_identifier` TEXT NOT NULL, `passcode_status` INTEGER NOT NULL, FOREIGN KEY(`account_identifier`) REFERENCES `cp_account`(`account_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_compass_card_info_consumer_device_id` ON `compass_card_info` (`consumer_device_id`)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_compass_card_info_consumer_device_number` ON `compass_card_info` (`consumer_device_number`)");
                // user_role references cp_account_metadata by r_id, not by id. Deleting the
                // metadata row with that r_id removes its roles.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_role` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `role` TEXT NOT NULL, `user_role_rId` TEXT NOT NULL, FOREIGN KEY(`user_role_rId`) REFERENCES `cp_account_metadata`(`r_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                // blacklist_card_info has no foreign keys, so its entries outlive the account or
                // program they name. card_consumer_device_id is nullable yet uniquely indexed:
                // many rows may hold NULL there, while a non-null id or any device number may
                // appear once.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `blacklist_card_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rId` TEXT NOT NULL, `program_id` TEXT NOT NULL, `card_consumer_device_id` TEXT, `card_consumer_device_number` TEXT NOT NULL, `reliant_app_guid` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blacklist_card_info_card_consumer_device_id` ON `blacklist_card_info` (`card_consumer_device_id`)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blacklist_card_info_card_consumer_device_number` ON `blacklist_card_info` (`card_consumer_device_number`)");
                // The remote card blacklist keeps only the two identifiers, both NOT NULL and each
                // unique. An incoming entry that repeats either value collides with the existing
                // row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_blacklist_card_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `card_consumer_device_id` TEXT NOT NULL, `card_consumer_device_number` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_blacklist_card_info_card_consumer_device_id` ON `remote_blacklist_card_info` (`card_consumer_device_id`)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_blacklist_card_info_card_consumer_device_number` ON `remote_blacklist_card_info` (`card_consumer_device_number`)");
                // report_kpis is a child of report_packet through packet_id, with cascade on
                // delete. The plain index on packet_id lets SQLite find the KPI rows to remove
                // when a report packet is deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `report_kpis` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packet_id` TEXT NOT NULL, `kpi_json_str` TEXT NOT NULL, FOREIGN KEY(`packet_id`) REFERENCES `report_packet`(`packet_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_report_kpis_packet_id` ON `report_kpis` (`packet_id`)");
                // report_packet is keyed by its text packet_id. It is the parent for both
                // report_kpis and report_audit_logs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `report_packet` (`packet_id` TEXT NOT NULL, `sync_status` TEXT NOT NULL, `failed_attempts` INTEGER NOT NULL, PRIMARY KEY(`packet_id`))");
                // Remote metadata rows belong to a remote_cp_account and are deleted with it. rID
                // is unique across all remote metadata, not just within one account.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_download_metadata` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_identifier` TEXT NOT NULL, `rID` TEXT NOT NULL, `role` TEXT NOT NULL, FOREIGN KEY(`account_identifier`) REFERENCES `remote_cp_account`(`account_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_download_metadata_rID` ON `remote_download_metadata` (`rID`)");
                // Remote card rows cascade from remote_cp_account, with the same pair of
                // separately unique device columns as compass_card_info.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_compass_card_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `account_identifier` TEXT NOT NULL, `consumer_device_id` TEXT NOT NULL, `consumer_device_number` TEXT NOT NULL, `remote_compass_card_status` TEXT NOT NULL, FOREIGN KEY(`account_identifier`) REFERENCES `remote_cp_account`(`account_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_compass_card_info_consumer_device_id` ON `remote_compass_card_info` (`consumer_device_id`)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_compass_card_info_consumer_device_number` ON `remote_compass_card_info` (`consumer_device_number`)");
                // auxiliary_data allows one row per config_id, enforced by the unique index. token
                // and data are both required.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `auxiliary_data` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `config_id` TEXT NOT NULL, `token` TEXT NOT NULL, `data` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_auxiliary_data_config_id` ON `auxiliary_data` (`config_id`)");
                // data_schema has a nullable id key and no unique constraint on program_id or
                // schema_version. Several schema rows for one program can coexist.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `data_schema` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `schema_version` TEXT NOT NULL, `schema_name` TEXT NOT NULL, `schema_json` TEXT NOT NULL, `program_id` TEXT NOT NULL, `schema_note` TEXT, `md5_check_sum` TEXT NOT NULL)");
                // Audit log rows follow the report_kpis pattern: child of report_packet by
                // packet_id, cascade on delete, plain index for the cascade lookup.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `report_audit_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packet_id` TEXT NOT NULL, `audit_log_json_str` TEXT NOT NULL, FOREIGN KEY(`packet_id`) REFERENCES `report_packet`(`packet_id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE INDEX IF NOT EXISTS `index_report_audit_logs_packet_id` ON `report_audit_logs` (`packet_id`)");
                // compass_qr_info records consumer device numbers against a local account and
                // cascades from cp_account. consumer_device_number is unique, so one number maps
                // to at most one row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `compass_qr_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `consumer_device_number` TEXT NOT NULL, `status` TEXT NOT NULL, `account_identifier` TEXT NOT NULL, FOREIGN KEY(`account_identifier`) REFERENCES `cp_account`(`account_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_compass_qr_info_consumer_device_number` ON `compass_qr_info` (`consumer_device_number`)");
                // Same shape as compass_qr_info, but the parent is remote_cp_account. Deleting a
                // remote account removes these rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_cp_consumer_device_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `consumer_device_number` TEXT NOT NULL, `status` TEXT NOT NULL, `account_identifier` TEXT NOT NULL, FOREIGN KEY(`account_identifier`) REFERENCES `remote_cp_account`(`account_identifier`) ON UPDATE NO ACTION ON DELETE CASCADE )");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_cp_consumer_device_info_consumer_device_number` ON `remote_cp_consumer_device_info` (`consumer_device_number`)");
                // The local QR blacklist matches the local card blacklist minus the device id
                // column. qr_consumer_device_number is unique, and no foreign key links rows to
                // accounts or programs.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `blacklist_qr_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `rId` TEXT NOT NULL, `program_id` TEXT NOT NULL, `qr_consumer_device_number` TEXT NOT NULL, `reliant_app_guid` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_blacklist_qr_info_qr_consumer_device_number` ON `blacklist_qr_info` (`qr_consumer_device_number`)");
                // remote_blacklist_qr_info stores only a unique device number per row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `remote_blacklist_qr_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `qr_consumer_device_number` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_remote_blacklist_qr_info_qr_consumer_device_number` ON `remote_blacklist_qr_info` (`qr_consumer_device_number`)");
                // passcode_retry_info keeps one row per consumer_device_number.
                // passcode_retry_timestamp is an INTEGER, while the other time columns in this
                // schema are TEXT.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `passcode_retry_info` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `consumer_device_number` TEXT NOT NULL, `passcode_retry_count` INTEGER NOT NULL, `passcode_retry_timestamp` INTEGER NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_passcode_retry_info_consumer_device_number` ON `passcode_retry_info` (`consumer_device_number`)");
                // inclusive_id_metric_batch is keyed by the text upload_id and also has a unique
                // uuid, so two batches can share neither value. synced_at is the only nullable
                // column.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `inclusive_id_metric_batch` (`upload_id` TEXT NOT NULL, `uuid` TEXT NOT NULL, `state` TEXT NOT NULL, `uploaded_at` TEXT NOT NULL, `synced_at` TEXT, PRIMARY KEY(`upload_id`))");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_inclusive_id_metric_batch_uuid` ON `inclusive_id_metric_batch` (`uuid`)");
                // profile_stage repeats packet's sync bookkeeping columns: status, sync start and
                // end, failure_attempts and last failure reason. It holds profile_data instead of
                // the sync file and blacklist lists. Its packet_id is unique too, though no table
                // here references it.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `profile_stage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `packet_id` TEXT NOT NULL, `status` TEXT NOT NULL, `created_at` TEXT NOT NULL, `started_syncing_at` TEXT, `ended_syncing_at` TEXT, `failure_attempts` INTEGER NOT NULL, `last_attempt_failure_reason` TEXT, `profile_data` TEXT NOT NULL)");
                _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_profile_stage_packet_id` ON `profile_stage` (`packet_id`)");
                // upload_log_file has a nullable id key and no indexes, so queries by status or
                // sequence scan the table.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `upload_log_file` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `zip_file_name` TEXT NOT NULL, `log_file_name` TEXT NOT NULL, `token` TEXT NOT NULL, `sequence` INTEGER NOT NULL, `status` TEXT NOT NULL)");
                // room_master_table holds a single row, id 42, whose identity_hash must equal the
                // first hash passed to RoomOpenHelper below. On later opens Room reads this row
                // back and refuses to open the file if the two differ, so the text here and the
                // constructor argument must change together.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '733f8517b1993088ecbfb71c3d315c6c')");
            }

            // Used when Room falls back to a destructive migration. Every entity table is dropped,
            // registered callbacks are told, and Room then rebuilds the schema through
            // createAllTables. room_master_table is not dropped here; the INSERT OR REPLACE at the
            // end of creation rewrites its row.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `consent`");
                _db.execSQL("DROP TABLE IF EXISTS `cp_account`");
                _db.execSQL("DROP TABLE IF EXISTS `cp_account_metadata`");
                _db.execSQL("DROP TABLE IF EXISTS `local_bio_data`");
                _db.execSQL("DROP TABLE IF EXISTS `id_mapping`");
                _db.execSQL("DROP TABLE IF EXISTS `program`");
                _db.execSQL("DROP TABLE IF EXISTS `program_configuration`");
                _db.execSQL("DROP TABLE IF EXISTS `app_instance`");
                _db.execSQL("DROP TABLE IF EXISTS `device_configuration`");
                _db.execSQL("DROP TABLE IF EXISTS `heartbeat`");
                _db.execSQL("DROP TABLE IF EXISTS `token`");
                _db.execSQL("DROP TABLE IF EXISTS `packet`");
                _db.execSQL("DROP TABLE IF EXISTS `sync_object`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_cp_account`");
                _db.execSQL("DROP TABLE IF EXISTS `data_configurations_info`");
                _db.execSQL("DROP TABLE IF EXISTS `ra_config`");
                _db.execSQL("DROP TABLE IF EXISTS `downloaded_index_files`");
                _db.execSQL("DROP TABLE IF EXISTS `compass_card_info`");
                _db.execSQL("DROP TABLE IF EXISTS `user_role`");
                _db.execSQL("DROP TABLE IF EXISTS `blacklist_card_info`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_blacklist_card_info`");
                _db.execSQL("DROP TABLE IF EXISTS `report_kpis`");
                _db.execSQL("DROP TABLE IF EXISTS `report_packet`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_download_metadata`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_compass_card_info`");
                _db.execSQL("DROP TABLE IF EXISTS `auxiliary_data`");
                _db.execSQL("DROP TABLE IF EXISTS `data_schema`");
                _db.execSQL("DROP TABLE IF EXISTS `report_audit_logs`");
                _db.execSQL("DROP TABLE IF EXISTS `compass_qr_info`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_cp_consumer_device_info`");
                _db.execSQL("DROP TABLE IF EXISTS `blacklist_qr_info`");
                _db.execSQL("DROP TABLE IF EXISTS `remote_blacklist_qr_info`");
                _db.execSQL("DROP TABLE IF EXISTS `passcode_retry_info`");
                _db.execSQL("DROP TABLE IF EXISTS `inclusive_id_metric_batch`");
                _db.execSQL("DROP TABLE IF EXISTS `profile_stage`");
                _db.execSQL("DROP TABLE IF EXISTS `upload_log_file`");
                // mCallbacks holds the builder's callbacks and may be null when none were added.
                // The loop reads the size once before iterating.
                if (CompassDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CompassDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RoomDatabase.Callback _callback = (RoomDatabase.Callback) CompassDB_Impl.this.mCallbacks.get(_i);
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            // Runs after createAllTables on a brand-new file, so callbacks see every table already
            // in place.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (CompassDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CompassDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        RoomDatabase.Callback _callback = (RoomDatabase.Callback) CompassDB_Impl.this.mCallbacks.get(_i);
                        _callback.onCreate(_db);
                    }
                }
            }

            // Runs on every open, after creation or migration. mDatabase is set first so later
            // steps and callbacks work on this connection. Foreign keys are enabled before any
            // callback can write. The invalidation tracker is wired to this connection before user
            // callbacks run.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                CompassDB_Impl.this.mDatabase = _db;
                _db.execSQL("PRAGMA foreign_keys = ON");
                // Sets up, on this connection, the tracker built by createInvalidationTracker, so
                // changes to the listed tables can be reported to observers.
                CompassDB_Impl.this.internalInitInvalidationTracker(_db);
                if (CompassDB_Impl.this.mCallbacks != null) {
                    for (int _i = 0, _size = CompassDB_Impl.this.mCallbacks.size(); _i < _size; _i++) {
                        ((RoomDatabase.Callback) CompassDB_Impl.this.mCallbacks.get(_i)).onOpen(_db);
                    }
                }
            }

            // Runs before migrations are applied and asks Room to drop the triggers it uses to
            // keep full-text tables in sync. No table created here is a full-text table.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing runs after a migration here. Checking the result is the separate
            // onValidateSchema step.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Compares the live schema with the expected shape of each table, one at a time, and
            // stops at the first mismatch. The failure message names the table, the entity class,
            // and both the expected and found descriptions. Room turns a false result into an
            // exception, so a migration that leaves any column, key or index different keeps the
            // database from opening.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // TableInfo.Column takes the name, declared type, notNull flag, position in the
                // primary key (0 when outside it) and default value, plus a fixed origin argument.
                // For consent, id is notNull with key position 1, and cpAccountMetadataId is
                // nullable with position 0.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsConsent = new java.util.HashMap<java.lang.String, TableInfo.Column>(7);
                _columnsConsent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsConsent.put("consentId", new TableInfo.Column("consentId", "TEXT", true, 0, null, 1));
                _columnsConsent.put("cpAccountMetadataId", new TableInfo.Column("cpAccountMetadataId", "INTEGER", false, 0, null, 1));
                _columnsConsent.put("consentType", new TableInfo.Column("consentType", "TEXT", true, 0, null, 1));
                _columnsConsent.put("consentValue", new TableInfo.Column("consentValue", "TEXT", true, 0, null, 1));
                _columnsConsent.put("timestamp", new TableInfo.Column("timestamp", "TEXT", true, 0, null, 1));
                _columnsConsent.put("programId", new TableInfo.Column("programId", "TEXT", false, 0, null, 1));
                // TableInfo.ForeignKey takes the parent table, the ON DELETE action, the ON UPDATE
                // action, the child columns and the parent columns. These mirror the two FOREIGN
                // KEY clauses in the consent DDL: CASCADE to cp_account_metadata and SET NULL to
                // program.
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysConsent = new java.util.HashSet<TableInfo.ForeignKey>(2);
                _foreignKeysConsent.add(new TableInfo.ForeignKey("cp_account_metadata", "CASCADE", "NO ACTION", java.util.Arrays.asList("cpAccountMetadataId"), java.util.Arrays.asList("id")));
                _foreignKeysConsent.add(new TableInfo.ForeignKey("program", "SET NULL", "NO ACTION", java.util.Arrays.asList("programId"), java.util.Arrays.asList("id")));
                // TableInfo.Index takes the index name, unique flag, columns and sort orders. The
                // name is part of the comparison, so renaming an index in the DDL alone breaks
                // validation.
                final java.util.HashSet<TableInfo.Index> _indicesConsent = new java.util.HashSet<TableInfo.Index>(1);
                _indicesConsent.add(new TableInfo.Index("index_consent_consentId", true, java.util.Arrays.asList("consentId"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoConsent = new TableInfo("consent", _columnsConsent, _foreignKeysConsent, _indicesConsent);
                // Reads the table as it stands in the file. equals then compares columns, foreign
                // keys and indexes of the two descriptions.
                final TableInfo _existingConsent = TableInfo.read(_db, "consent");
                if (!_infoConsent.equals(_existingConsent)) {
                    return new RoomOpenHelper.ValidationResult(false, "consent(com.sylatix.compass.data.datasource.local.entity.ConsentEntity).\n"
                            + " Expected:\n" + _infoConsent + "\n"
                            + " Found:\n" + _existingConsent);
                }
                // cp_account expects three indexes, two unique and the packet_id one not unique,
                // plus the cascade foreign key to packet on packet_id. The false unique flag here
                // matches the CREATE INDEX without UNIQUE.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsCpAccount = new java.util.HashMap<java.lang.String, TableInfo.Column>(6);
                _columnsCpAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCpAccount.put("account_identifier", new TableInfo.Column("account_identifier", "TEXT", true, 0, null, 1));
                _columnsCpAccount.put("private_guid", new TableInfo.Column("private_guid", "TEXT", false, 0, null, 1));
                _columnsCpAccount.put("bio_token_vault_id", new TableInfo.Column("bio_token_vault_id", "TEXT", false, 0, null, 1));
                _columnsCpAccount.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0, null, 1));
                _columnsCpAccount.put("auth", new TableInfo.Column("auth", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysCpAccount = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCpAccount.add(new TableInfo.ForeignKey("packet", "CASCADE", "NO ACTION", java.util.Arrays.asList("packet_id"), java.util.Arrays.asList("packet_id")));
                final java.util.HashSet<TableInfo.Index> _indicesCpAccount = new java.util.HashSet<TableInfo.Index>(3);
                _indicesCpAccount.add(new TableInfo.Index("index_cp_account_account_identifier", true, java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("ASC")));
                _indicesCpAccount.add(new TableInfo.Index("index_cp_account_private_guid", true, java.util.Arrays.asList("private_guid"), java.util.Arrays.asList("ASC")));
                _indicesCpAccount.add(new TableInfo.Index("index_cp_account_packet_id", false, java.util.Arrays.asList("packet_id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoCpAccount = new TableInfo("cp_account", _columnsCpAccount, _foreignKeysCpAccount, _indicesCpAccount);
                final TableInfo _existingCpAccount = TableInfo.read(_db, "cp_account");
                if (!_infoCpAccount.equals(_existingCpAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "cp_account(com.sylatix.compass.data.datasource.local.entity.CPAccountEntity).\n"
                            + " Expected:\n" + _infoCpAccount + "\n"
                            + " Found:\n" + _existingCpAccount);
                }
                // cp_account_metadata expects the cascade key on account_identifier. It also
                // expects r_id to be the unique index and account_identifier the plain one;
                // swapping which is unique would fail the match.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsCpAccountMetadata = new java.util.HashMap<java.lang.String, TableInfo.Column>(4);
                _columnsCpAccountMetadata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCpAccountMetadata.put("account_identifier", new TableInfo.Column("account_identifier", "TEXT", true, 0, null, 1));
                _columnsCpAccountMetadata.put("program_guid", new TableInfo.Column("program_guid", "TEXT", true, 0, null, 1));
                _columnsCpAccountMetadata.put("r_id", new TableInfo.Column("r_id", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysCpAccountMetadata = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCpAccountMetadata.add(new TableInfo.ForeignKey("cp_account", "CASCADE", "NO ACTION", java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("account_identifier")));
                final java.util.HashSet<TableInfo.Index> _indicesCpAccountMetadata = new java.util.HashSet<TableInfo.Index>(2);
                _indicesCpAccountMetadata.add(new TableInfo.Index("index_cp_account_metadata_r_id", true, java.util.Arrays.asList("r_id"), java.util.Arrays.asList("ASC")));
                _indicesCpAccountMetadata.add(new TableInfo.Index("index_cp_account_metadata_account_identifier", false, java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoCpAccountMetadata = new TableInfo("cp_account_metadata", _columnsCpAccountMetadata, _foreignKeysCpAccountMetadata, _indicesCpAccountMetadata);
                final TableInfo _existingCpAccountMetadata = TableInfo.read(_db, "cp_account_metadata");
                if (!_infoCpAccountMetadata.equals(_existingCpAccountMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "cp_account_metadata(com.sylatix.compass.data.datasource.local.entity.CPAccountMetaDataEntity).\n"
                            + " Expected:\n" + _infoCpAccountMetadata + "\n"
                            + " Found:\n" + _existingCpAccountMetadata);
                }
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsLocalBioData = new java.util.HashMap<java.lang.String, TableInfo.Column>(6);
                // hash_id is expected as nullable with key position 1, matching the DDL where the
                // rowid-alias key lacks NOT NULL. Adding NOT NULL to the DDL alone would make this
                // check fail after a migration.
                _columnsLocalBioData.put("hash_id", new TableInfo.Column("hash_id", "INTEGER", false, 1, null, 1));
                _columnsLocalBioData.put("vendor", new TableInfo.Column("vendor", "TEXT", true, 0, null, 1));
                _columnsLocalBioData.put("modality", new TableInfo.Column("modality", "TEXT", true, 0, null, 1));
                _columnsLocalBioData.put("hash", new TableInfo.Column("hash", "BLOB", true, 0, null, 1));
                _columnsLocalBioData.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, 1));
                _columnsLocalBioData.put("bio_token_vault_id", new TableInfo.Column("bio_token_vault_id", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysLocalBioData = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysLocalBioData.add(new TableInfo.ForeignKey("cp_account", "CASCADE", "NO ACTION", java.util.Arrays.asList("guid"), java.util.Arrays.asList("private_guid")));
                final java.util.HashSet<TableInfo.Index> _indicesLocalBioData = new java.util.HashSet<TableInfo.Index>(1);
                _indicesLocalBioData.add(new TableInfo.Index("index_local_bio_data_guid", false, java.util.Arrays.asList("guid"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoLocalBioData = new TableInfo("local_bio_data", _columnsLocalBioData, _foreignKeysLocalBioData, _indicesLocalBioData);
                final TableInfo _existingLocalBioData = TableInfo.read(_db, "local_bio_data");
                if (!_infoLocalBioData.equals(_existingLocalBioData)) {
                    return new RoomOpenHelper.ValidationResult(false, "local_bio_data(com.sylatix.compass.data.datasource.local.entity.LocalBioDataEntity).\n"
                            + " Expected:\n" + _infoLocalBioData + "\n"
                            + " Found:\n" + _existingLocalBioData);
                }
                // The id_mapping index columns are listed in the same order as its CREATE INDEX,
                // each ascending. guid is checked as a column but is not part of the index.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsIdMapping = new java.util.HashMap<java.lang.String, TableInfo.Column>(7);
                _columnsIdMapping.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsIdMapping.put("remote_id", new TableInfo.Column("remote_id", "INTEGER", true, 0, null, 1));
                _columnsIdMapping.put("part_number", new TableInfo.Column("part_number", "INTEGER", true, 0, null, 1));
                _columnsIdMapping.put("modality", new TableInfo.Column("modality", "TEXT", true, 0, null, 1));
                _columnsIdMapping.put("vendor", new TableInfo.Column("vendor", "TEXT", true, 0, null, 1));
                _columnsIdMapping.put("guid", new TableInfo.Column("guid", "TEXT", true, 0, null, 1));
                _columnsIdMapping.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysIdMapping = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesIdMapping = new java.util.HashSet<TableInfo.Index>(1);
                _indicesIdMapping.add(new TableInfo.Index("index_id_mapping_remote_id_part_number_modality_vendor_group_id", true, java.util.Arrays.asList("remote_id", "part_number", "modality", "vendor", "group_id"), java.util.Arrays.asList("ASC", "ASC", "ASC", "ASC", "ASC")));
                final TableInfo _infoIdMapping = new TableInfo("id_mapping", _columnsIdMapping, _foreignKeysIdMapping, _indicesIdMapping);
                final TableInfo _existingIdMapping = TableInfo.read(_db, "id_mapping");
                if (!_infoIdMapping.equals(_existingIdMapping)) {
                    return new RoomOpenHelper.ValidationResult(false, "id_mapping(com.sylatix.compass.data.datasource.local.entity.IdMappingEntity).\n"
                            + " Expected:\n" + _infoIdMapping + "\n"
                            + " Found:\n" + _existingIdMapping);
                }
                // program records no foreign keys or indexes even though consent references it. A
                // foreign key is described only on the child table.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsProgram = new java.util.HashMap<java.lang.String, TableInfo.Column>(6);
                _columnsProgram.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsProgram.put("sponsor", new TableInfo.Column("sponsor", "TEXT", true, 0, null, 1));
                _columnsProgram.put("owner", new TableInfo.Column("owner", "TEXT", true, 0, null, 1));
                _columnsProgram.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, 1));
                _columnsProgram.put("schema_active_version", new TableInfo.Column("schema_active_version", "TEXT", false, 0, null, 1));
                _columnsProgram.put("program_space_id", new TableInfo.Column("program_space_id", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysProgram = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesProgram = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoProgram = new TableInfo("program", _columnsProgram, _foreignKeysProgram, _indicesProgram);
                final TableInfo _existingProgram = TableInfo.read(_db, "program");
                if (!_infoProgram.equals(_existingProgram)) {
                    return new RoomOpenHelper.ValidationResult(false, "program(com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity).\n"
                            + " Expected:\n" + _infoProgram + "\n"
                            + " Found:\n" + _existingProgram);
                }
                // program_configuration is checked for all 18 columns. The unique program_id index
                // here is what ra_config's foreign key depends on.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsProgramConfiguration = new java.util.HashMap<java.lang.String, TableInfo.Column>(18);
                _columnsProgramConfiguration.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, 1));
                _columnsProgramConfiguration.put("version", new TableInfo.Column("version", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("program_name", new TableInfo.Column("program_name", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("is_pii_consent", new TableInfo.Column("is_pii_consent", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("is_compass_card", new TableInfo.Column("is_compass_card", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("is_biometric_consent", new TableInfo.Column("is_biometric_consent", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("is_passcode_enrollment", new TableInfo.Column("is_passcode_enrollment", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("is_qr_enabled", new TableInfo.Column("is_qr_enabled", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("registration_modality", new TableInfo.Column("registration_modality", "TEXT", false, 0, null, 1));
                _columnsProgramConfiguration.put("verification_modality", new TableInfo.Column("verification_modality", "TEXT", false, 0, null, 1));
                _columnsProgramConfiguration.put("bio_token_generation_modality", new TableInfo.Column("bio_token_generation_modality", "TEXT", false, 0, null, 1));
                _columnsProgramConfiguration.put("bio_token_verification_modality", new TableInfo.Column("bio_token_verification_modality", "TEXT", false, 0, null, 1));
                _columnsProgramConfiguration.put("is_delegation", new TableInfo.Column("is_delegation", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("is_cp_user_profile", new TableInfo.Column("is_cp_user_profile", "TEXT", true, 0, null, 1));
                _columnsProgramConfiguration.put("active_group_ids", new TableInfo.Column("active_group_ids", "TEXT", false, 0, null, 1));
                _columnsProgramConfiguration.put("program_space_config", new TableInfo.Column("program_space_config", "TEXT", false, 0, null, 1));
                _columnsProgramConfiguration.put("on_soil_transaction_type", new TableInfo.Column("on_soil_transaction_type", "TEXT", false, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysProgramConfiguration = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesProgramConfiguration = new java.util.HashSet<TableInfo.Index>(1);
                _indicesProgramConfiguration.add(new TableInfo.Index("index_program_configuration_program_id", true, java.util.Arrays.asList("program_id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoProgramConfiguration = new TableInfo("program_configuration", _columnsProgramConfiguration, _foreignKeysProgramConfiguration, _indicesProgramConfiguration);
                final TableInfo _existingProgramConfiguration = TableInfo.read(_db, "program_configuration");
                if (!_infoProgramConfiguration.equals(_existingProgramConfiguration)) {
                    return new RoomOpenHelper.ValidationResult(false, "program_configuration(com.sylatix.compass.data.datasource.local.entity.ProgramConfigurationResultEntity).\n"
                            + " Expected:\n" + _infoProgramConfiguration + "\n"
                            + " Found:\n" + _existingProgramConfiguration);
                }
                // app_instance's id is checked with notNull false, matching its nullable key in
                // the DDL.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsAppInstance = new java.util.HashMap<java.lang.String, TableInfo.Column>(5);
                _columnsAppInstance.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsAppInstance.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 0, null, 1));
                _columnsAppInstance.put("encoded_key", new TableInfo.Column("encoded_key", "TEXT", true, 0, null, 1));
                _columnsAppInstance.put("ra_id", new TableInfo.Column("ra_id", "TEXT", true, 0, null, 1));
                _columnsAppInstance.put("instance_id", new TableInfo.Column("instance_id", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysAppInstance = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesAppInstance = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoAppInstance = new TableInfo("app_instance", _columnsAppInstance, _foreignKeysAppInstance, _indicesAppInstance);
                final TableInfo _existingAppInstance = TableInfo.read(_db, "app_instance");
                if (!_infoAppInstance.equals(_existingAppInstance)) {
                    return new RoomOpenHelper.ValidationResult(false, "app_instance(com.sylatix.compass.data.datasource.local.entity.AppInstanceDetailEntity).\n"
                            + " Expected:\n" + _infoAppInstance + "\n"
                            + " Found:\n" + _existingAppInstance);
                }
                // The expected indexes for device_configuration include the unique index on id. It
                // has to remain in both the DDL and this description.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsDeviceConfiguration = new java.util.HashMap<java.lang.String, TableInfo.Column>(5);
                _columnsDeviceConfiguration.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDeviceConfiguration.put("cp_device_id", new TableInfo.Column("cp_device_id", "TEXT", true, 0, null, 1));
                _columnsDeviceConfiguration.put("alias_device_id", new TableInfo.Column("alias_device_id", "TEXT", true, 0, null, 1));
                _columnsDeviceConfiguration.put("ma_compass_guid", new TableInfo.Column("ma_compass_guid", "TEXT", true, 0, null, 1));
                _columnsDeviceConfiguration.put("device_instance_id", new TableInfo.Column("device_instance_id", "TEXT", false, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysDeviceConfiguration = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesDeviceConfiguration = new java.util.HashSet<TableInfo.Index>(1);
                _indicesDeviceConfiguration.add(new TableInfo.Index("index_device_configuration_id", true, java.util.Arrays.asList("id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoDeviceConfiguration = new TableInfo("device_configuration", _columnsDeviceConfiguration, _foreignKeysDeviceConfiguration, _indicesDeviceConfiguration);
                final TableInfo _existingDeviceConfiguration = TableInfo.read(_db, "device_configuration");
                if (!_infoDeviceConfiguration.equals(_existingDeviceConfiguration)) {
                    return new RoomOpenHelper.ValidationResult(false, "device_configuration(com.sylatix.compass.data.datasource.local.entity.DeviceConfigurationEntity).\n"
                            + " Expected:\n" + _infoDeviceConfiguration + "\n"
                            + " Found:\n" + _existingDeviceConfiguration);
                }
                // heartbeat likewise expects the unique index on its id key, alongside the two
                // required text columns.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsHeartbeat = new java.util.HashMap<java.lang.String, TableInfo.Column>(3);
                _columnsHeartbeat.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsHeartbeat.put("heartbeat_status", new TableInfo.Column("heartbeat_status", "TEXT", true, 0, null, 1));
                _columnsHeartbeat.put("heartbeat_system_time", new TableInfo.Column("heartbeat_system_time", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysHeartbeat = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesHeartbeat = new java.util.HashSet<TableInfo.Index>(1);
                _indicesHeartbeat.add(new TableInfo.Index("index_heartbeat_id", true, java.util.Arrays.asList("id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoHeartbeat = new TableInfo("heartbeat", _columnsHeartbeat, _foreignKeysHeartbeat, _indicesHeartbeat);
                final TableInfo _existingHeartbeat = TableInfo.read(_db, "heartbeat");
                if (!_infoHeartbeat.equals(_existingHeartbeat)) {
                    return new RoomOpenHelper.ValidationResult(false, "heartbeat(com.sylatix.compass.data.datasource.local.entity.HeartBeatEntity).\n"
                            + " Expected:\n" + _infoHeartbeat + "\n"
                            + " Found:\n" + _existingHeartbeat);
                }
                // token expects no indexes and no keys. Any index added to the DDL must also be
                // added here, or validation fails.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsToken = new java.util.HashMap<java.lang.String, TableInfo.Column>(9);
                _columnsToken.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsToken.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, 1));
                _columnsToken.put("reliant_app_guid", new TableInfo.Column("reliant_app_guid", "TEXT", false, 0, null, 1));
                _columnsToken.put("r_Id", new TableInfo.Column("r_Id", "TEXT", true, 0, null, 1));
                _columnsToken.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 0, null, 1));
                _columnsToken.put("match_found", new TableInfo.Column("match_found", "INTEGER", false, 0, null, 1));
                _columnsToken.put("modality_types", new TableInfo.Column("modality_types", "TEXT", true, 0, null, 1));
                _columnsToken.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, 1));
                _columnsToken.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysToken = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesToken = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoToken = new TableInfo("token", _columnsToken, _foreignKeysToken, _indicesToken);
                final TableInfo _existingToken = TableInfo.read(_db, "token");
                if (!_infoToken.equals(_existingToken)) {
                    return new RoomOpenHelper.ValidationResult(false, "token(com.sylatix.compass.data.datasource.local.entity.TokenEntity).\n"
                            + " Expected:\n" + _infoToken + "\n"
                            + " Found:\n" + _existingToken);
                }
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsPacket = new java.util.HashMap<java.lang.String, TableInfo.Column>(12);
                _columnsPacket.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPacket.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0, null, 1));
                _columnsPacket.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsPacket.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
                _columnsPacket.put("started_syncing_at", new TableInfo.Column("started_syncing_at", "TEXT", false, 0, null, 1));
                _columnsPacket.put("ended_syncing_at", new TableInfo.Column("ended_syncing_at", "TEXT", false, 0, null, 1));
                _columnsPacket.put("failure_attempts", new TableInfo.Column("failure_attempts", "INTEGER", true, 0, null, 1));
                _columnsPacket.put("last_attempt_failure_reason", new TableInfo.Column("last_attempt_failure_reason", "TEXT", false, 0, null, 1));
                _columnsPacket.put("packet_sync_file", new TableInfo.Column("packet_sync_file", "TEXT", false, 0, null, 1));
                _columnsPacket.put("local_blacklisted_cards_list", new TableInfo.Column("local_blacklisted_cards_list", "TEXT", true, 0, null, 1));
                _columnsPacket.put("synced_at", new TableInfo.Column("synced_at", "TEXT", false, 0, null, 1));
                // The expected default is the quoted text '[]', matching the DEFAULT clause in the
                // packet DDL. Changing the default on one side only breaks the comparison.
                _columnsPacket.put("local_blacklisted_qrs_list", new TableInfo.Column("local_blacklisted_qrs_list", "TEXT", true, 0, "'[]'", 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysPacket = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesPacket = new java.util.HashSet<TableInfo.Index>(1);
                _indicesPacket.add(new TableInfo.Index("index_packet_packet_id", true, java.util.Arrays.asList("packet_id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoPacket = new TableInfo("packet", _columnsPacket, _foreignKeysPacket, _indicesPacket);
                final TableInfo _existingPacket = TableInfo.read(_db, "packet");
                if (!_infoPacket.equals(_existingPacket)) {
                    return new RoomOpenHelper.ValidationResult(false, "packet(com.sylatix.compass.data.datasource.local.entity.PacketEntity).\n"
                            + " Expected:\n" + _infoPacket + "\n"
                            + " Found:\n" + _existingPacket);
                }
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsSyncObject = new java.util.HashMap<java.lang.String, TableInfo.Column>(6);
                _columnsSyncObject.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsSyncObject.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                // type sits at key position 2 and id at position 1, matching PRIMARY KEY(`id`,
                // `type`). Reordering the key in the DDL changes these positions.
                _columnsSyncObject.put("type", new TableInfo.Column("type", "TEXT", true, 2, null, 1));
                _columnsSyncObject.put("last_processing_failure_reason", new TableInfo.Column("last_processing_failure_reason", "TEXT", false, 0, null, 1));
                _columnsSyncObject.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
                _columnsSyncObject.put("processed_at", new TableInfo.Column("processed_at", "TEXT", false, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysSyncObject = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesSyncObject = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoSyncObject = new TableInfo("sync_object", _columnsSyncObject, _foreignKeysSyncObject, _indicesSyncObject);
                final TableInfo _existingSyncObject = TableInfo.read(_db, "sync_object");
                if (!_infoSyncObject.equals(_existingSyncObject)) {
                    return new RoomOpenHelper.ValidationResult(false, "sync_object(com.sylatix.compass.data.datasource.local.entity.SyncObjectEntity).\n"
                            + " Expected:\n" + _infoSyncObject + "\n"
                            + " Found:\n" + _existingSyncObject);
                }
                // remote_cp_account expects only the unique account_identifier index. Its child
                // tables record their foreign keys in their own descriptions.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsRemoteCpAccount = new java.util.HashMap<java.lang.String, TableInfo.Column>(4);
                _columnsRemoteCpAccount.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRemoteCpAccount.put("account_identifier", new TableInfo.Column("account_identifier", "TEXT", true, 0, null, 1));
                _columnsRemoteCpAccount.put("bio_token_vault_id", new TableInfo.Column("bio_token_vault_id", "TEXT", false, 0, null, 1));
                _columnsRemoteCpAccount.put("auth", new TableInfo.Column("auth", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysRemoteCpAccount = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesRemoteCpAccount = new java.util.HashSet<TableInfo.Index>(1);
                _indicesRemoteCpAccount.add(new TableInfo.Index("index_remote_cp_account_account_identifier", true, java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoRemoteCpAccount = new TableInfo("remote_cp_account", _columnsRemoteCpAccount, _foreignKeysRemoteCpAccount, _indicesRemoteCpAccount);
                final TableInfo _existingRemoteCpAccount = TableInfo.read(_db, "remote_cp_account");
                if (!_infoRemoteCpAccount.equals(_existingRemoteCpAccount)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_cp_account(com.sylatix.compass.data.datasource.local.entity.RemoteCPAccountEntity).\n"
                            + " Expected:\n" + _infoRemoteCpAccount + "\n"
                            + " Found:\n" + _existingRemoteCpAccount);
                }
                // data_configurations_info expects four required columns and nothing else.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsDataConfigurationsInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(4);
                _columnsDataConfigurationsInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDataConfigurationsInfo.put("modality", new TableInfo.Column("modality", "TEXT", true, 0, null, 1));
                _columnsDataConfigurationsInfo.put("vendor", new TableInfo.Column("vendor", "TEXT", true, 0, null, 1));
                _columnsDataConfigurationsInfo.put("it2_config", new TableInfo.Column("it2_config", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysDataConfigurationsInfo = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesDataConfigurationsInfo = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataConfigurationsInfo = new TableInfo("data_configurations_info", _columnsDataConfigurationsInfo, _foreignKeysDataConfigurationsInfo, _indicesDataConfigurationsInfo);
                final TableInfo _existingDataConfigurationsInfo = TableInfo.read(_db, "data_configurations_info");
                if (!_infoDataConfigurationsInfo.equals(_existingDataConfigurationsInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_configurations_info(com.sylatix.compass.data.datasource.local.entity.DataConfigurationsEntity).\n"
                            + " Expected:\n" + _infoDataConfigurationsInfo + "\n"
                            + " Found:\n" + _existingDataConfigurationsInfo);
                }
                // ra_config's id is checked as nullable. Its single foreign key cascades from
                // program_configuration on program_id.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsRaConfig = new java.util.HashMap<java.lang.String, TableInfo.Column>(10);
                _columnsRaConfig.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsRaConfig.put("app_id", new TableInfo.Column("app_id", "TEXT", true, 0, null, 1));
                _columnsRaConfig.put("app_cert_fp", new TableInfo.Column("app_cert_fp", "TEXT", true, 0, null, 1));
                _columnsRaConfig.put("app_name", new TableInfo.Column("app_name", "TEXT", true, 0, null, 1));
                _columnsRaConfig.put("app_guid", new TableInfo.Column("app_guid", "TEXT", true, 0, null, 1));
                _columnsRaConfig.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, 1));
                _columnsRaConfig.put("is_sharing_allowed", new TableInfo.Column("is_sharing_allowed", "INTEGER", true, 0, null, 1));
                _columnsRaConfig.put("isDelegationAllowed", new TableInfo.Column("isDelegationAllowed", "INTEGER", false, 0, null, 1));
                _columnsRaConfig.put("program_space_access", new TableInfo.Column("program_space_access", "TEXT", false, 0, null, 1));
                _columnsRaConfig.put("is_application_space_enabled", new TableInfo.Column("is_application_space_enabled", "INTEGER", false, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysRaConfig = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRaConfig.add(new TableInfo.ForeignKey("program_configuration", "CASCADE", "NO ACTION", java.util.Arrays.asList("program_id"), java.util.Arrays.asList("program_id")));
                final java.util.HashSet<TableInfo.Index> _indicesRaConfig = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoRaConfig = new TableInfo("ra_config", _columnsRaConfig, _foreignKeysRaConfig, _indicesRaConfig);
                final TableInfo _existingRaConfig = TableInfo.read(_db, "ra_config");
                if (!_infoRaConfig.equals(_existingRaConfig)) {
                    return new RoomOpenHelper.ValidationResult(false, "ra_config(com.sylatix.compass.data.datasource.local.entity.ApplicationConfigDetailEntity).\n"
                            + " Expected:\n" + _infoRaConfig + "\n"
                            + " Found:\n" + _existingRaConfig);
                }
                // downloaded_index_files expects its unique index with the columns in the order
                // modality, part_number, vendor, group_id.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsDownloadedIndexFiles = new java.util.HashMap<java.lang.String, TableInfo.Column>(6);
                _columnsDownloadedIndexFiles.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsDownloadedIndexFiles.put("part_number", new TableInfo.Column("part_number", "INTEGER", true, 0, null, 1));
                _columnsDownloadedIndexFiles.put("modality", new TableInfo.Column("modality", "TEXT", true, 0, null, 1));
                _columnsDownloadedIndexFiles.put("vendor", new TableInfo.Column("vendor", "TEXT", true, 0, null, 1));
                _columnsDownloadedIndexFiles.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, 1));
                _columnsDownloadedIndexFiles.put("group_id", new TableInfo.Column("group_id", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysDownloadedIndexFiles = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesDownloadedIndexFiles = new java.util.HashSet<TableInfo.Index>(1);
                _indicesDownloadedIndexFiles.add(new TableInfo.Index("index_downloaded_index_files_modality_part_number_vendor_group_id", true, java.util.Arrays.asList("modality", "part_number", "vendor", "group_id"), java.util.Arrays.asList("ASC", "ASC", "ASC", "ASC")));
                final TableInfo _infoDownloadedIndexFiles = new TableInfo("downloaded_index_files", _columnsDownloadedIndexFiles, _foreignKeysDownloadedIndexFiles, _indicesDownloadedIndexFiles);
                final TableInfo _existingDownloadedIndexFiles = TableInfo.read(_db, "downloaded_index_files");
                if (!_infoDownloadedIndexFiles.equals(_existingDownloadedIndexFiles)) {
                    return new RoomOpenHelper.ValidationResult(false, "downloaded_index_files(com.sylatix.compass.data.datasource.local.entity.DownloadedIndexFilesEntity).\n"
                            + " Expected:\n" + _infoDownloadedIndexFiles + "\n"
                            + " Found:\n" + _existingDownloadedIndexFiles);
                }
                // compass_card_info expects the cascade key to cp_account and two separate unique
                // indexes, one per device column.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsCompassCardInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(6);
                _columnsCompassCardInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCompassCardInfo.put("consumer_device_id", new TableInfo.Column("consumer_device_id", "TEXT", true, 0, null, 1));
                _columnsCompassCardInfo.put("consumer_device_number", new TableInfo.Column("consumer_device_number", "TEXT", true, 0, null, 1));
                _columnsCompassCardInfo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsCompassCardInfo.put("account_identifier", new TableInfo.Column("account_identifier", "TEXT", true, 0, null, 1));
                _columnsCompassCardInfo.put("passcode_status", new TableInfo.Column("passcode_status", "INTEGER", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysCompassCardInfo = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCompassCardInfo.add(new TableInfo.ForeignKey("cp_account", "CASCADE", "NO ACTION", java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("account_identifier")));
                final java.util.HashSet<TableInfo.Index> _indicesCompassCardInfo = new java.util.HashSet<TableInfo.Index>(2);
                _indicesCompassCardInfo.add(new TableInfo.Index("index_compass_card_info_consumer_device_id", true, java.util.Arrays.asList("consumer_device_id"), java.util.Arrays.asList("ASC")));
                _indicesCompassCardInfo.add(new TableInfo.Index("index_compass_card_info_consumer_device_number", true, java.util.Arrays.asList("consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoCompassCardInfo = new TableInfo("compass_card_info", _columnsCompassCardInfo, _foreignKeysCompassCardInfo, _indicesCompassCardInfo);
                final TableInfo _existingCompassCardInfo = TableInfo.read(_db, "compass_card_info");
                if (!_infoCompassCardInfo.equals(_existingCompassCardInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "compass_card_info(com.sylatix.compass.data.datasource.local.entity.CPCardEntity).\n"
                            + " Expected:\n" + _infoCompassCardInfo + "\n"
                            + " Found:\n" + _existingCompassCardInfo);
                }
                // user_role expects its key to point at cp_account_metadata.r_id and no index on
                // user_role_rId.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsUserRole = new java.util.HashMap<java.lang.String, TableInfo.Column>(3);
                _columnsUserRole.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsUserRole.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                _columnsUserRole.put("user_role_rId", new TableInfo.Column("user_role_rId", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysUserRole = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysUserRole.add(new TableInfo.ForeignKey("cp_account_metadata", "CASCADE", "NO ACTION", java.util.Arrays.asList("user_role_rId"), java.util.Arrays.asList("r_id")));
                final java.util.HashSet<TableInfo.Index> _indicesUserRole = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoUserRole = new TableInfo("user_role", _columnsUserRole, _foreignKeysUserRole, _indicesUserRole);
                final TableInfo _existingUserRole = TableInfo.read(_db, "user_role");
                if (!_infoUserRole.equals(_existingUserRole)) {
                    return new RoomOpenHelper.ValidationResult(false, "user_role(com.sylatix.compass.data.datasource.local.entity.UserRoleEntity).\n"
                            + " Expected:\n" + _infoUserRole + "\n"
                            + " Found:\n" + _existingUserRole);
                }
                // card_consumer_device_id is expected nullable yet covered by a unique index,
                // matching the DDL. Making it NOT NULL in one place only fails validation.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsBlacklistCardInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(6);
                _columnsBlacklistCardInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsBlacklistCardInfo.put("rId", new TableInfo.Column("rId", "TEXT", true, 0, null, 1));
                _columnsBlacklistCardInfo.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, 1));
                _columnsBlacklistCardInfo.put("card_consumer_device_id", new TableInfo.Column("card_consumer_device_id", "TEXT", false, 0, null, 1));
                _columnsBlacklistCardInfo.put("card_consumer_device_number", new TableInfo.Column("card_consumer_device_number", "TEXT", true, 0, null, 1));
                _columnsBlacklistCardInfo.put("reliant_app_guid", new TableInfo.Column("reliant_app_guid", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysBlacklistCardInfo = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesBlacklistCardInfo = new java.util.HashSet<TableInfo.Index>(2);
                _indicesBlacklistCardInfo.add(new TableInfo.Index("index_blacklist_card_info_card_consumer_device_id", true, java.util.Arrays.asList("card_consumer_device_id"), java.util.Arrays.asList("ASC")));
                _indicesBlacklistCardInfo.add(new TableInfo.Index("index_blacklist_card_info_card_consumer_device_number", true, java.util.Arrays.asList("card_consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoBlacklistCardInfo = new TableInfo("blacklist_card_info", _columnsBlacklistCardInfo, _foreignKeysBlacklistCardInfo, _indicesBlacklistCardInfo);
                final TableInfo _existingBlacklistCardInfo = TableInfo.read(_db, "blacklist_card_info");
                if (!_infoBlacklistCardInfo.equals(_existingBlacklistCardInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "blacklist_card_info(com.sylatix.compass.data.datasource.local.entity.LocalBlacklistCardEntity).\n"
                            + " Expected:\n" + _infoBlacklistCardInfo + "\n"
                            + " Found:\n" + _existingBlacklistCardInfo);
                }
                // The remote card blacklist expects both identifiers required and each uniquely
                // indexed.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsRemoteBlacklistCardInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(3);
                _columnsRemoteBlacklistCardInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRemoteBlacklistCardInfo.put("card_consumer_device_id", new TableInfo.Column("card_consumer_device_id", "TEXT", true, 0, null, 1));
                _columnsRemoteBlacklistCardInfo.put("card_consumer_device_number", new TableInfo.Column("card_consumer_device_number", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysRemoteBlacklistCardInfo = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesRemoteBlacklistCardInfo = new java.util.HashSet<TableInfo.Index>(2);
                _indicesRemoteBlacklistCardInfo.add(new TableInfo.Index("index_remote_blacklist_card_info_card_consumer_device_id", true, java.util.Arrays.asList("card_consumer_device_id"), java.util.Arrays.asList("ASC")));
                _indicesRemoteBlacklistCardInfo.add(new TableInfo.Index("index_remote_blacklist_card_info_card_consumer_device_number", true, java.util.Arrays.asList("card_consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoRemoteBlacklistCardInfo = new TableInfo("remote_blacklist_card_info", _columnsRemoteBlacklistCardInfo, _foreignKeysRemoteBlacklistCardInfo, _indicesRemoteBlacklistCardInfo);
                final TableInfo _existingRemoteBlacklistCardInfo = TableInfo.read(_db, "remote_blacklist_card_info");
                if (!_infoRemoteBlacklistCardInfo.equals(_existingRemoteBlacklistCardInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_blacklist_card_info(com.sylatix.compass.data.datasource.local.entity.RemoteBlacklistCardEntity).\n"
                            + " Expected:\n" + _infoRemoteBlacklistCardInfo + "\n"
                            + " Found:\n" + _existingRemoteBlacklistCardInfo);
                }
                // report_kpis expects the cascade key to report_packet and a non-unique index on
                // packet_id.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsReportKpis = new java.util.HashMap<java.lang.String, TableInfo.Column>(3);
                _columnsReportKpis.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsReportKpis.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0, null, 1));
                _columnsReportKpis.put("kpi_json_str", new TableInfo.Column("kpi_json_str", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysReportKpis = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysReportKpis.add(new TableInfo.ForeignKey("report_packet", "CASCADE", "NO ACTION", java.util.Arrays.asList("packet_id"), java.util.Arrays.asList("packet_id")));
                final java.util.HashSet<TableInfo.Index> _indicesReportKpis = new java.util.HashSet<TableInfo.Index>(1);
                _indicesReportKpis.add(new TableInfo.Index("index_report_kpis_packet_id", false, java.util.Arrays.asList("packet_id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoReportKpis = new TableInfo("report_kpis", _columnsReportKpis, _foreignKeysReportKpis, _indicesReportKpis);
                final TableInfo _existingReportKpis = TableInfo.read(_db, "report_kpis");
                if (!_infoReportKpis.equals(_existingReportKpis)) {
                    return new RoomOpenHelper.ValidationResult(false, "report_kpis(com.sylatix.compass.data.datasource.local.entity.KpiLogsEntity).\n"
                            + " Expected:\n" + _infoReportKpis + "\n"
                            + " Found:\n" + _existingReportKpis);
                }
                // report_packet's key is the text packet_id at position 1. There is no integer id
                // column.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsReportPacket = new java.util.HashMap<java.lang.String, TableInfo.Column>(3);
                _columnsReportPacket.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 1, null, 1));
                _columnsReportPacket.put("sync_status", new TableInfo.Column("sync_status", "TEXT", true, 0, null, 1));
                _columnsReportPacket.put("failed_attempts", new TableInfo.Column("failed_attempts", "INTEGER", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysReportPacket = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesReportPacket = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoReportPacket = new TableInfo("report_packet", _columnsReportPacket, _foreignKeysReportPacket, _indicesReportPacket);
                final TableInfo _existingReportPacket = TableInfo.read(_db, "report_packet");
                if (!_infoReportPacket.equals(_existingReportPacket)) {
                    return new RoomOpenHelper.ValidationResult(false, "report_packet(com.sylatix.compass.data.datasource.local.entity.ReportPacketEntity).\n"
                            + " Expected:\n" + _infoReportPacket + "\n"
                            + " Found:\n" + _existingReportPacket);
                }
                // Remote metadata expects the cascade to remote_cp_account and a unique rID index.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsRemoteDownloadMetadata = new java.util.HashMap<java.lang.String, TableInfo.Column>(4);
                _columnsRemoteDownloadMetadata.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRemoteDownloadMetadata.put("account_identifier", new TableInfo.Column("account_identifier", "TEXT", true, 0, null, 1));
                _columnsRemoteDownloadMetadata.put("rID", new TableInfo.Column("rID", "TEXT", true, 0, null, 1));
                _columnsRemoteDownloadMetadata.put("role", new TableInfo.Column("role", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysRemoteDownloadMetadata = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRemoteDownloadMetadata.add(new TableInfo.ForeignKey("remote_cp_account", "CASCADE", "NO ACTION", java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("account_identifier")));
                final java.util.HashSet<TableInfo.Index> _indicesRemoteDownloadMetadata = new java.util.HashSet<TableInfo.Index>(1);
                _indicesRemoteDownloadMetadata.add(new TableInfo.Index("index_remote_download_metadata_rID", true, java.util.Arrays.asList("rID"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoRemoteDownloadMetadata = new TableInfo("remote_download_metadata", _columnsRemoteDownloadMetadata, _foreignKeysRemoteDownloadMetadata, _indicesRemoteDownloadMetadata);
                final TableInfo _existingRemoteDownloadMetadata = TableInfo.read(_db, "remote_download_metadata");
                if (!_infoRemoteDownloadMetadata.equals(_existingRemoteDownloadMetadata)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_download_metadata(com.sylatix.compass.data.datasource.local.entity.RemoteCPMetaDataEntity).\n"
                            + " Expected:\n" + _infoRemoteDownloadMetadata + "\n"
                            + " Found:\n" + _existingRemoteDownloadMetadata);
                }
                // Remote card info expects the same two unique device indexes as the local card
                // table, with remote_cp_account as the parent.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsRemoteCompassCardInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(5);
                _columnsRemoteCompassCardInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRemoteCompassCardInfo.put("account_identifier", new TableInfo.Column("account_identifier", "TEXT", true, 0, null, 1));
                _columnsRemoteCompassCardInfo.put("consumer_device_id", new TableInfo.Column("consumer_device_id", "TEXT", true, 0, null, 1));
                _columnsRemoteCompassCardInfo.put("consumer_device_number", new TableInfo.Column("consumer_device_number", "TEXT", true, 0, null, 1));
                _columnsRemoteCompassCardInfo.put("remote_compass_card_status", new TableInfo.Column("remote_compass_card_status", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysRemoteCompassCardInfo = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRemoteCompassCardInfo.add(new TableInfo.ForeignKey("remote_cp_account", "CASCADE", "NO ACTION", java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("account_identifier")));
                final java.util.HashSet<TableInfo.Index> _indicesRemoteCompassCardInfo = new java.util.HashSet<TableInfo.Index>(2);
                _indicesRemoteCompassCardInfo.add(new TableInfo.Index("index_remote_compass_card_info_consumer_device_id", true, java.util.Arrays.asList("consumer_device_id"), java.util.Arrays.asList("ASC")));
                _indicesRemoteCompassCardInfo.add(new TableInfo.Index("index_remote_compass_card_info_consumer_device_number", true, java.util.Arrays.asList("consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoRemoteCompassCardInfo = new TableInfo("remote_compass_card_info", _columnsRemoteCompassCardInfo, _foreignKeysRemoteCompassCardInfo, _indicesRemoteCompassCardInfo);
                final TableInfo _existingRemoteCompassCardInfo = TableInfo.read(_db, "remote_compass_card_info");
                if (!_infoRemoteCompassCardInfo.equals(_existingRemoteCompassCardInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_compass_card_info(com.sylatix.compass.data.datasource.local.entity.RemoteCpCardEntity).\n"
                            + " Expected:\n" + _infoRemoteCompassCardInfo + "\n"
                            + " Found:\n" + _existingRemoteCompassCardInfo);
                }
                // auxiliary_data expects the unique config_id index.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsAuxiliaryData = new java.util.HashMap<java.lang.String, TableInfo.Column>(4);
                _columnsAuxiliaryData.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsAuxiliaryData.put("config_id", new TableInfo.Column("config_id", "TEXT", true, 0, null, 1));
                _columnsAuxiliaryData.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                _columnsAuxiliaryData.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysAuxiliaryData = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesAuxiliaryData = new java.util.HashSet<TableInfo.Index>(1);
                _indicesAuxiliaryData.add(new TableInfo.Index("index_auxiliary_data_config_id", true, java.util.Arrays.asList("config_id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoAuxiliaryData = new TableInfo("auxiliary_data", _columnsAuxiliaryData, _foreignKeysAuxiliaryData, _indicesAuxiliaryData);
                final TableInfo _existingAuxiliaryData = TableInfo.read(_db, "auxiliary_data");
                if (!_infoAuxiliaryData.equals(_existingAuxiliaryData)) {
                    return new RoomOpenHelper.ValidationResult(false, "auxiliary_data(com.sylatix.compass.data.datasource.local.entity.AuxiliaryConfigDataEntity).\n"
                            + " Expected:\n" + _infoAuxiliaryData + "\n"
                            + " Found:\n" + _existingAuxiliaryData);
                }
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsDataSchema = new java.util.HashMap<java.lang.String, TableInfo.Column>(7);
                // data_schema's id is expected nullable with key position 1, like the other tables
                // whose DDL omits NOT NULL on the key.
                _columnsDataSchema.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsDataSchema.put("schema_version", new TableInfo.Column("schema_version", "TEXT", true, 0, null, 1));
                _columnsDataSchema.put("schema_name", new TableInfo.Column("schema_name", "TEXT", true, 0, null, 1));
                _columnsDataSchema.put("schema_json", new TableInfo.Column("schema_json", "TEXT", true, 0, null, 1));
                _columnsDataSchema.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, 1));
                _columnsDataSchema.put("schema_note", new TableInfo.Column("schema_note", "TEXT", false, 0, null, 1));
                _columnsDataSchema.put("md5_check_sum", new TableInfo.Column("md5_check_sum", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysDataSchema = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesDataSchema = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoDataSchema = new TableInfo("data_schema", _columnsDataSchema, _foreignKeysDataSchema, _indicesDataSchema);
                final TableInfo _existingDataSchema = TableInfo.read(_db, "data_schema");
                if (!_infoDataSchema.equals(_existingDataSchema)) {
                    return new RoomOpenHelper.ValidationResult(false, "data_schema(com.sylatix.compass.data.datasource.local.entity.DataSchemaEntity).\n"
                            + " Expected:\n" + _infoDataSchema + "\n"
                            + " Found:\n" + _existingDataSchema);
                }
                // Audit logs mirror the KPI table's check: cascade key to report_packet and a
                // non-unique packet_id index.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsReportAuditLogs = new java.util.HashMap<java.lang.String, TableInfo.Column>(3);
                _columnsReportAuditLogs.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsReportAuditLogs.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0, null, 1));
                _columnsReportAuditLogs.put("audit_log_json_str", new TableInfo.Column("audit_log_json_str", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysReportAuditLogs = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysReportAuditLogs.add(new TableInfo.ForeignKey("report_packet", "CASCADE", "NO ACTION", java.util.Arrays.asList("packet_id"), java.util.Arrays.asList("packet_id")));
                final java.util.HashSet<TableInfo.Index> _indicesReportAuditLogs = new java.util.HashSet<TableInfo.Index>(1);
                _indicesReportAuditLogs.add(new TableInfo.Index("index_report_audit_logs_packet_id", false, java.util.Arrays.asList("packet_id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoReportAuditLogs = new TableInfo("report_audit_logs", _columnsReportAuditLogs, _foreignKeysReportAuditLogs, _indicesReportAuditLogs);
                final TableInfo _existingReportAuditLogs = TableInfo.read(_db, "report_audit_logs");
                if (!_infoReportAuditLogs.equals(_existingReportAuditLogs)) {
                    return new RoomOpenHelper.ValidationResult(false, "report_audit_logs(com.sylatix.compass.data.datasource.local.entity.AuditLogsEntity).\n"
                            + " Expected:\n" + _infoReportAuditLogs + "\n"
                            + " Found:\n" + _existingReportAuditLogs);
                }
                // compass_qr_info expects the cascade to cp_account and a unique
                // consumer_device_number index.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsCompassQrInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(4);
                _columnsCompassQrInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsCompassQrInfo.put("consumer_device_number", new TableInfo.Column("consumer_device_number", "TEXT", true, 0, null, 1));
                _columnsCompassQrInfo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsCompassQrInfo.put("account_identifier", new TableInfo.Column("account_identifier", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysCompassQrInfo = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysCompassQrInfo.add(new TableInfo.ForeignKey("cp_account", "CASCADE", "NO ACTION", java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("account_identifier")));
                final java.util.HashSet<TableInfo.Index> _indicesCompassQrInfo = new java.util.HashSet<TableInfo.Index>(1);
                _indicesCompassQrInfo.add(new TableInfo.Index("index_compass_qr_info_consumer_device_number", true, java.util.Arrays.asList("consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoCompassQrInfo = new TableInfo("compass_qr_info", _columnsCompassQrInfo, _foreignKeysCompassQrInfo, _indicesCompassQrInfo);
                final TableInfo _existingCompassQrInfo = TableInfo.read(_db, "compass_qr_info");
                if (!_infoCompassQrInfo.equals(_existingCompassQrInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "compass_qr_info(com.sylatix.compass.data.datasource.local.entity.CpQrEntity).\n"
                            + " Expected:\n" + _infoCompassQrInfo + "\n"
                            + " Found:\n" + _existingCompassQrInfo);
                }
                // This check matches the previous one, except the parent is remote_cp_account.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsRemoteCpConsumerDeviceInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(4);
                _columnsRemoteCpConsumerDeviceInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRemoteCpConsumerDeviceInfo.put("consumer_device_number", new TableInfo.Column("consumer_device_number", "TEXT", true, 0, null, 1));
                _columnsRemoteCpConsumerDeviceInfo.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsRemoteCpConsumerDeviceInfo.put("account_identifier", new TableInfo.Column("account_identifier", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysRemoteCpConsumerDeviceInfo = new java.util.HashSet<TableInfo.ForeignKey>(1);
                _foreignKeysRemoteCpConsumerDeviceInfo.add(new TableInfo.ForeignKey("remote_cp_account", "CASCADE", "NO ACTION", java.util.Arrays.asList("account_identifier"), java.util.Arrays.asList("account_identifier")));
                final java.util.HashSet<TableInfo.Index> _indicesRemoteCpConsumerDeviceInfo = new java.util.HashSet<TableInfo.Index>(1);
                _indicesRemoteCpConsumerDeviceInfo.add(new TableInfo.Index("index_remote_cp_consumer_device_info_consumer_device_number", true, java.util.Arrays.asList("consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoRemoteCpConsumerDeviceInfo = new TableInfo("remote_cp_consumer_device_info", _columnsRemoteCpConsumerDeviceInfo, _foreignKeysRemoteCpConsumerDeviceInfo, _indicesRemoteCpConsumerDeviceInfo);
                final TableInfo _existingRemoteCpConsumerDeviceInfo = TableInfo.read(_db, "remote_cp_consumer_device_info");
                if (!_infoRemoteCpConsumerDeviceInfo.equals(_existingRemoteCpConsumerDeviceInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_cp_consumer_device_info(com.sylatix.compass.data.datasource.local.entity.RemoteCpConsumerDeviceInfoEntity).\n"
                            + " Expected:\n" + _infoRemoteCpConsumerDeviceInfo + "\n"
                            + " Found:\n" + _existingRemoteCpConsumerDeviceInfo);
                }
                // The local QR blacklist expects a unique device number index and no foreign keys.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsBlacklistQrInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(5);
                _columnsBlacklistQrInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsBlacklistQrInfo.put("rId", new TableInfo.Column("rId", "TEXT", true, 0, null, 1));
                _columnsBlacklistQrInfo.put("program_id", new TableInfo.Column("program_id", "TEXT", true, 0, null, 1));
                _columnsBlacklistQrInfo.put("qr_consumer_device_number", new TableInfo.Column("qr_consumer_device_number", "TEXT", true, 0, null, 1));
                _columnsBlacklistQrInfo.put("reliant_app_guid", new TableInfo.Column("reliant_app_guid", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysBlacklistQrInfo = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesBlacklistQrInfo = new java.util.HashSet<TableInfo.Index>(1);
                _indicesBlacklistQrInfo.add(new TableInfo.Index("index_blacklist_qr_info_qr_consumer_device_number", true, java.util.Arrays.asList("qr_consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoBlacklistQrInfo = new TableInfo("blacklist_qr_info", _columnsBlacklistQrInfo, _foreignKeysBlacklistQrInfo, _indicesBlacklistQrInfo);
                final TableInfo _existingBlacklistQrInfo = TableInfo.read(_db, "blacklist_qr_info");
                if (!_infoBlacklistQrInfo.equals(_existingBlacklistQrInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "blacklist_qr_info(com.sylatix.compass.data.datasource.local.entity.LocalBlacklistQREntity).\n"
                            + " Expected:\n" + _infoBlacklistQrInfo + "\n"
                            + " Found:\n" + _existingBlacklistQrInfo);
                }
                // remote_blacklist_qr_info expects two columns and the unique device number index.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsRemoteBlacklistQrInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(2);
                _columnsRemoteBlacklistQrInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsRemoteBlacklistQrInfo.put("qr_consumer_device_number", new TableInfo.Column("qr_consumer_device_number", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysRemoteBlacklistQrInfo = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesRemoteBlacklistQrInfo = new java.util.HashSet<TableInfo.Index>(1);
                _indicesRemoteBlacklistQrInfo.add(new TableInfo.Index("index_remote_blacklist_qr_info_qr_consumer_device_number", true, java.util.Arrays.asList("qr_consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoRemoteBlacklistQrInfo = new TableInfo("remote_blacklist_qr_info", _columnsRemoteBlacklistQrInfo, _foreignKeysRemoteBlacklistQrInfo, _indicesRemoteBlacklistQrInfo);
                final TableInfo _existingRemoteBlacklistQrInfo = TableInfo.read(_db, "remote_blacklist_qr_info");
                if (!_infoRemoteBlacklistQrInfo.equals(_existingRemoteBlacklistQrInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "remote_blacklist_qr_info(com.sylatix.compass.data.datasource.local.entity.RemoteBlacklistQREntity).\n"
                            + " Expected:\n" + _infoRemoteBlacklistQrInfo + "\n"
                            + " Found:\n" + _existingRemoteBlacklistQrInfo);
                }
                // passcode_retry_info expects INTEGER for both the retry count and the timestamp.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsPasscodeRetryInfo = new java.util.HashMap<java.lang.String, TableInfo.Column>(4);
                _columnsPasscodeRetryInfo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsPasscodeRetryInfo.put("consumer_device_number", new TableInfo.Column("consumer_device_number", "TEXT", true, 0, null, 1));
                _columnsPasscodeRetryInfo.put("passcode_retry_count", new TableInfo.Column("passcode_retry_count", "INTEGER", true, 0, null, 1));
                _columnsPasscodeRetryInfo.put("passcode_retry_timestamp", new TableInfo.Column("passcode_retry_timestamp", "INTEGER", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysPasscodeRetryInfo = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesPasscodeRetryInfo = new java.util.HashSet<TableInfo.Index>(1);
                _indicesPasscodeRetryInfo.add(new TableInfo.Index("index_passcode_retry_info_consumer_device_number", true, java.util.Arrays.asList("consumer_device_number"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoPasscodeRetryInfo = new TableInfo("passcode_retry_info", _columnsPasscodeRetryInfo, _foreignKeysPasscodeRetryInfo, _indicesPasscodeRetryInfo);
                final TableInfo _existingPasscodeRetryInfo = TableInfo.read(_db, "passcode_retry_info");
                if (!_infoPasscodeRetryInfo.equals(_existingPasscodeRetryInfo)) {
                    return new RoomOpenHelper.ValidationResult(false, "passcode_retry_info(com.sylatix.compass.data.datasource.local.entity.PassCodeRetryDataEntity).\n"
                            + " Expected:\n" + _infoPasscodeRetryInfo + "\n"
                            + " Found:\n" + _existingPasscodeRetryInfo);
                }
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsInclusiveIdMetricBatch = new java.util.HashMap<java.lang.String, TableInfo.Column>(5);
                // upload_id is a TEXT key at position 1; uuid carries the separate unique index.
                _columnsInclusiveIdMetricBatch.put("upload_id", new TableInfo.Column("upload_id", "TEXT", true, 1, null, 1));
                _columnsInclusiveIdMetricBatch.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 0, null, 1));
                _columnsInclusiveIdMetricBatch.put("state", new TableInfo.Column("state", "TEXT", true, 0, null, 1));
                _columnsInclusiveIdMetricBatch.put("uploaded_at", new TableInfo.Column("uploaded_at", "TEXT", true, 0, null, 1));
                _columnsInclusiveIdMetricBatch.put("synced_at", new TableInfo.Column("synced_at", "TEXT", false, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysInclusiveIdMetricBatch = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesInclusiveIdMetricBatch = new java.util.HashSet<TableInfo.Index>(1);
                _indicesInclusiveIdMetricBatch.add(new TableInfo.Index("index_inclusive_id_metric_batch_uuid", true, java.util.Arrays.asList("uuid"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoInclusiveIdMetricBatch = new TableInfo("inclusive_id_metric_batch", _columnsInclusiveIdMetricBatch, _foreignKeysInclusiveIdMetricBatch, _indicesInclusiveIdMetricBatch);
                final TableInfo _existingInclusiveIdMetricBatch = TableInfo.read(_db, "inclusive_id_metric_batch");
                if (!_infoInclusiveIdMetricBatch.equals(_existingInclusiveIdMetricBatch)) {
                    return new RoomOpenHelper.ValidationResult(false, "inclusive_id_metric_batch(com.sylatix.compass.data.datasource.local.entity.InclusiveIdMetricBatchEntity).\n"
                            + " Expected:\n" + _infoInclusiveIdMetricBatch + "\n"
                            + " Found:\n" + _existingInclusiveIdMetricBatch);
                }
                // profile_stage expects nine columns and a unique packet_id index, with no foreign
                // keys.
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsProfileStage = new java.util.HashMap<java.lang.String, TableInfo.Column>(9);
                _columnsProfileStage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
                _columnsProfileStage.put("packet_id", new TableInfo.Column("packet_id", "TEXT", true, 0, null, 1));
                _columnsProfileStage.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                _columnsProfileStage.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, 1));
                _columnsProfileStage.put("started_syncing_at", new TableInfo.Column("started_syncing_at", "TEXT", false, 0, null, 1));
                _columnsProfileStage.put("ended_syncing_at", new TableInfo.Column("ended_syncing_at", "TEXT", false, 0, null, 1));
                _columnsProfileStage.put("failure_attempts", new TableInfo.Column("failure_attempts", "INTEGER", true, 0, null, 1));
                _columnsProfileStage.put("last_attempt_failure_reason", new TableInfo.Column("last_attempt_failure_reason", "TEXT", false, 0, null, 1));
                _columnsProfileStage.put("profile_data", new TableInfo.Column("profile_data", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysProfileStage = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesProfileStage = new java.util.HashSet<TableInfo.Index>(1);
                _indicesProfileStage.add(new TableInfo.Index("index_profile_stage_packet_id", true, java.util.Arrays.asList("packet_id"), java.util.Arrays.asList("ASC")));
                final TableInfo _infoProfileStage = new TableInfo("profile_stage", _columnsProfileStage, _foreignKeysProfileStage, _indicesProfileStage);
                final TableInfo _existingProfileStage = TableInfo.read(_db, "profile_stage");
                if (!_infoProfileStage.equals(_existingProfileStage)) {
                    return new RoomOpenHelper.ValidationResult(false, "profile_stage(com.sylatix.compass.data.datasource.local.entity.ProfilePacketEntity).\n"
                            + " Expected:\n" + _infoProfileStage + "\n"
                            + " Found:\n" + _existingProfileStage);
                }
                final java.util.HashMap<java.lang.String, TableInfo.Column> _columnsUploadLogFile = new java.util.HashMap<java.lang.String, TableInfo.Column>(6);
                // upload_log_file's id is expected nullable, matching the DDL's INTEGER PRIMARY
                // KEY without NOT NULL.
                _columnsUploadLogFile.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, 1));
                _columnsUploadLogFile.put("zip_file_name", new TableInfo.Column("zip_file_name", "TEXT", true, 0, null, 1));
                _columnsUploadLogFile.put("log_file_name", new TableInfo.Column("log_file_name", "TEXT", true, 0, null, 1));
                _columnsUploadLogFile.put("token", new TableInfo.Column("token", "TEXT", true, 0, null, 1));
                _columnsUploadLogFile.put("sequence", new TableInfo.Column("sequence", "INTEGER", true, 0, null, 1));
                _columnsUploadLogFile.put("status", new TableInfo.Column("status", "TEXT", true, 0, null, 1));
                final java.util.HashSet<TableInfo.ForeignKey> _foreignKeysUploadLogFile = new java.util.HashSet<TableInfo.ForeignKey>(0);
                final java.util.HashSet<TableInfo.Index> _indicesUploadLogFile = new java.util.HashSet<TableInfo.Index>(0);
                final TableInfo _infoUploadLogFile = new TableInfo("upload_log_file", _columnsUploadLogFile, _foreignKeysUploadLogFile, _indicesUploadLogFile);
                final TableInfo _existingUploadLogFile = TableInfo.read(_db, "upload_log_file");
                if (!_infoUploadLogFile.equals(_existingUploadLogFile)) {
                    return new RoomOpenHelper.ValidationResult(false, "upload_log_file(com.sylatix.compass.data.datasource.local.entity.UploadLogFileEntity).\n"
                            + " Expected:\n" + _infoUploadLogFile + "\n"
                            + " Found:\n" + _existingUploadLogFile);
                }
                // Reached only when every table matched, and lets the open helper finish opening
                // the migrated file.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "733f8517b1993088ecbfb71c3d315c6c", "cbd6990f52da2e0bd3990b8bffdc7b2b");
        // Builds the SQLite helper configuration from Room's settings: the app context, the
        // database name, and the RoomOpenHelper as the callback that receives create, upgrade and
        // open events.
        final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context);
        _sqliteConfig.name(config.name);
        final SupportSQLiteOpenHelper.Configuration _configuration = _sqliteConfig.callback(_openCallback).build();
        // The factory comes from the Room builder. Whichever helper it returns drives the
        // callbacks above.
        final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_configuration);
        return _helper;
    }

    /**
     * Registers the tables the tracker watches, so observing queries rerun when any listed table
     * changes. Both maps are empty because this schema has no full-text shadow tables or views. A
     * new table left out of this list still reads and writes normally but never notifies
     * observers.
     */
    @Override
    public InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "consent","cp_account","cp_account_metadata","local_bio_data","id_mapping","program","program_configuration","app_instance","device_configuration","heartbeat","token","packet","sync_object","remote_cp_account","data_configurations_info","ra_config","downloaded_index_files","compass_card_info","user_role","blacklist_card_info","remote_blacklist_card_info","report_kpis","report_packet","remote_download_metadata","remote_compass_card_info","auxiliary_data","data_schema","report_audit_logs","compass_qr_info","remote_cp_consumer_device_info","blacklist_qr_info","remote_blacklist_qr_info","passcode_retry_info","inclusive_id_metric_batch","profile_stage","upload_log_file");
    }

    /**
     * Empties every entity table in one transaction while keeping the schema, then compacts the
     * file.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread, unless main-thread queries were allowed on the
        // builder.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // From here to setTransactionSuccessful the work is atomic. If any DELETE throws,
            // success is never marked and endTransaction rolls the whole clear back.
            super.beginTransaction();
            // Moves foreign-key checks to commit time, so the order below can delete parents
            // before children without failing midway. By commit every child table is empty too.
            // With cascades on, for example, deleting cp_account already removes metadata, card,
            // QR and bio rows before their own DELETE statements run.
            _db.execSQL("PRAGMA defer_foreign_keys = TRUE");
            _db.execSQL("DELETE FROM `consent`");
            _db.execSQL("DELETE FROM `cp_account`");
            _db.execSQL("DELETE FROM `cp_account_metadata`");
            _db.execSQL("DELETE FROM `local_bio_data`");
            _db.execSQL("DELETE FROM `id_mapping`");
            _db.execSQL("DELETE FROM `program`");
            _db.execSQL("DELETE FROM `program_configuration`");
            _db.execSQL("DELETE FROM `app_instance`");
            _db.execSQL("DELETE FROM `device_configuration`");
            _db.execSQL("DELETE FROM `heartbeat`");
            _db.execSQL("DELETE FROM `token`");
            _db.execSQL("DELETE FROM `packet`");
            _db.execSQL("DELETE FROM `sync_object`");
            _db.execSQL("DELETE FROM `remote_cp_account`");
            _db.execSQL("DELETE FROM `data_configurations_info`");
            _db.execSQL("DELETE FROM `ra_config`");
            _db.execSQL("DELETE FROM `downloaded_index_files`");
            _db.execSQL("DELETE FROM `compass_card_info`");
            _db.execSQL("DELETE FROM `user_role`");
            _db.execSQL("DELETE FROM `blacklist_card_info`");
            _db.execSQL("DELETE FROM `remote_blacklist_card_info`");
            _db.execSQL("DELETE FROM `report_kpis`");
            _db.execSQL("DELETE FROM `report_packet`");
            _db.execSQL("DELETE FROM `remote_download_metadata`");
            _db.execSQL("DELETE FROM `remote_compass_card_info`");
            _db.execSQL("DELETE FROM `auxiliary_data`");
            _db.execSQL("DELETE FROM `data_schema`");
            _db.execSQL("DELETE FROM `report_audit_logs`");
            _db.execSQL("DELETE FROM `compass_qr_info`");
            _db.execSQL("DELETE FROM `remote_cp_consumer_device_info`");
            _db.execSQL("DELETE FROM `blacklist_qr_info`");
            _db.execSQL("DELETE FROM `remote_blacklist_qr_info`");
            _db.execSQL("DELETE FROM `passcode_retry_info`");
            _db.execSQL("DELETE FROM `inclusive_id_metric_batch`");
            _db.execSQL("DELETE FROM `profile_stage`");
            _db.execSQL("DELETE FROM `upload_log_file`");
            // Success is marked only after the last DELETE. A table added to this schema must be
            // deleted before this point to share the same transaction.
            super.setTransactionSuccessful();
        } finally {
            // The cleanup runs whether the clear succeeded or not. The transaction closes first,
            // then a full WAL checkpoint moves pending pages into the main file so VACUUM can
            // shrink it.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when the caller holds an
            // outer one. In that case the rows are gone but the file keeps its size.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports needing. Room
     * checks the converters supplied to the builder against these lists and reports any required
     * one that is missing. Interfaces mapped to an empty list need none. Each implementation named
     * here must be the class its accessor builds, or the check reads another class's list.
     */
    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final java.util.HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new java.util.HashMap<Class<?>, List<Class<?>>>();
        _typeConvertersMap.put(ConsentDao.class, ConsentDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CPAccountDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CPAccountMetadataDao.class, CPAccountMetadataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LocalBioDataDao.class, LocalBioDataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(IdMappingDao.class, IdMappingDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ProgramInfoDao.class, Collections.<Class<?>>emptyList());
        // ProgramConfigurationsDao takes its list from ApduHelper and TokenDao from Reader, the
        // same classes their accessors construct. ProfileStageStore further down pairs with
        // ProfileStageDao in the same way.
        _typeConvertersMap.put(ProgramConfigurationsDao.class, ApduHelper.getRequiredConverters());
        _typeConvertersMap.put(AppInstanceDao.class, AppInstanceDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PacketDao.class, PacketDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(TokenDao.class, Reader.getRequiredConverters());
        _typeConvertersMap.put(DeviceConfigDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(HeartBeatDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(SyncObjectDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RemoteCPAccountDao.class, RemoteCPAccountDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DataConfigurationsDao.class, DataConfigurationsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ApplicationConfigDetailDao.class, RaConfigDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ProgramDao.class, ProgramDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(IndexFileDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(CPCardDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(UserRoleDao.class, UserRoleDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(LocalBlacklistCardDao.class, LocalBlacklistCardDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(CardBlacklistDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(KpiLogsDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(ReportPacketDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(RemoteCPMetaDataDao.class, RemoteDownloadMetadataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RemoteCpCardDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AuxiliaryConfigDataDao.class, AuxiliaryDataDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DataSchemaDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(AuditLogsDao.class, AuditLogsDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(CardStatusDao.class, QrInfoDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(RemoteCpConsumerDeviceInfoDao.class, RemoteCpConsumerDeviceInfoDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(LocalBlacklistQRDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(QrBlacklistDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(PasscodeRetryDao.class, Collections.<Class<?>>emptyList());
        _typeConvertersMap.put(InclusiveIdMetricDao.class, InclusiveIdMetricDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(InclusiveIdMetricBatchDao.class, InclusiveIdMetricBatchDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ProfileStageStore.class, ProfileStageDao.getRequiredConverters());
        _typeConvertersMap.put(UploadLogFileDao.class, UploadLogFileDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    /**
     * No auto-migration spec classes are required, so Room has none to match against specs given
     * to the builder.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * No automatic migrations exist here. Moving an older file to version 6 depends on migrations
     * or a destructive fallback set on the builder; without either, Room will not open the older
     * file.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return Arrays.asList(new Migration[0]);
    }

    /**
     * Every accessor below follows this pattern. A lock-free read of the volatile field returns
     * the cached DAO on the fast path. Otherwise the lock on this database is taken and the field
     * is checked again, so two threads racing on first use end up sharing one instance. All
     * accessors lock the same object, so first-time creation of different DAOs is serialised.
     */
    @Override
    public ConsentDao consentDao() {
        if (this._consentDao != null) {
            return this._consentDao;
        } else {
            synchronized(this) {
                // This second null check inside the lock prevents a duplicate. A thread that
                // waited for the lock finds the field already set by the first thread and returns
                // that instance.
                if(this._consentDao == null) {
                    this._consentDao = new ConsentDaoImpl(this);
                }
                return this._consentDao;
            }
        }
    }

    /**
     * Builds CPAccountDaoImpl on first use. The converter map gives CPAccountDao an empty list, so
     * nothing needs to be registered on the builder for it.
     */
    @Override
    public CPAccountDao cpAccountDao() {
        if (this._cpAccountDao != null) {
            return this._cpAccountDao;
        } else {
            synchronized(this) {
                if(this._cpAccountDao == null) {
                    this._cpAccountDao = new CPAccountDaoImpl(this);
                }
                return this._cpAccountDao;
            }
        }
    }

    /**
     * Caches CPAccountMetadataDaoImpl. Its getRequiredConverters result is the list registered for
     * CPAccountMetadataDao.
     */
    @Override
    public CPAccountMetadataDao cpAccountMetadataDao() {
        if (this._cpAccountMetadataDao != null) {
            return this._cpAccountMetadataDao;
        } else {
            synchronized(this) {
                if(this._cpAccountMetadataDao == null) {
                    this._cpAccountMetadataDao = new CPAccountMetadataDaoImpl(this);
                }
                return this._cpAccountMetadataDao;
            }
        }
    }

    /**
     * Caches LocalBioDataDaoImpl, whose own converter list backs the LocalBioDataDao entry in the
     * converter map.
     */
    @Override
    public LocalBioDataDao localBioDataDao() {
        if (this._localBioDataDao != null) {
            return this._localBioDataDao;
        } else {
            synchronized(this) {
                if(this._localBioDataDao == null) {
                    this._localBioDataDao = new LocalBioDataDaoImpl(this);
                }
                return this._localBioDataDao;
            }
        }
    }

    /**
     * Caches IdMappingDao_Impl. Replacing the implementation means updating the IdMappingDao entry
     * in the converter map as well.
     */
    @Override
    public IdMappingDao idMappingDao() {
        if (this._idMappingDao != null) {
            return this._idMappingDao;
        } else {
            synchronized(this) {
                if(this._idMappingDao == null) {
                    this._idMappingDao = new IdMappingDao_Impl(this);
                }
                return this._idMappingDao;
            }
        }
    }

    /**
     * Builds ProgramInfoDaoImpl. ProgramInfoDao is mapped to an empty converter list.
     */
    @Override
    public ProgramInfoDao programInfoDao() {
        if (this._programInfoDao != null) {
            return this._programInfoDao;
        } else {
            synchronized(this) {
                if(this._programInfoDao == null) {
                    this._programInfoDao = new ProgramInfoDaoImpl(this);
                }
                return this._programInfoDao;
            }
        }
    }

    /**
     * The implementation for ProgramConfigurationsDao is ApduHelper, built with this database. Its
     * converter list is the one registered for this interface.
     */
    @Override
    public ProgramConfigurationsDao programConfigurationsDao() {
        if (this._programConfigurationsDao != null) {
            return this._programConfigurationsDao;
        } else {
            synchronized(this) {
                if(this._programConfigurationsDao == null) {
                    this._programConfigurationsDao = new ApduHelper(this);
                }
                return this._programConfigurationsDao;
            }
        }
    }

    /**
     * Caches AppInstanceDao_Impl, paired with its own converter list in the map.
     */
    @Override
    public AppInstanceDao appInstanceDao() {
        if (this._appInstanceDao != null) {
            return this._appInstanceDao;
        } else {
            synchronized(this) {
                if(this._appInstanceDao == null) {
                    this._appInstanceDao = new AppInstanceDao_Impl(this);
                }
                return this._appInstanceDao;
            }
        }
    }

    /**
     * Caches PacketDaoImpl, whose converter list backs the PacketDao entry.
     */
    @Override
    public PacketDao packetDao() {
        if (this._packetDao != null) {
            return this._packetDao;
        } else {
            synchronized(this) {
                if(this._packetDao == null) {
                    this._packetDao = new PacketDaoImpl(this);
                }
                return this._packetDao;
            }
        }
    }

    /**
     * The TokenDao implementation is Reader, built with this database. The converter map reads
     * Reader's list for TokenDao.
     */
    @Override
    public TokenDao tokenDao() {
        if (this._tokenDao != null) {
            return this._tokenDao;
        } else {
            synchronized(this) {
                if(this._tokenDao == null) {
                    this._tokenDao = new Reader(this);
                }
                return this._tokenDao;
            }
        }
    }

    /**
     * Builds DeviceConfigDaoImpl. DeviceConfigDao needs no converters according to the map.
     */
    @Override
    public DeviceConfigDao deviceConfigDao() {
        if (this._deviceConfigDao != null) {
            return this._deviceConfigDao;
        } else {
            synchronized(this) {
                if(this._deviceConfigDao == null) {
                    this._deviceConfigDao = new DeviceConfigDaoImpl(this);
                }
                return this._deviceConfigDao;
            }
        }
    }

    /**
     * Builds HeartBeatDaoImpl. HeartBeatDao is mapped to an empty converter list.
     */
    @Override
    public HeartBeatDao heartBeatDao() {
        if (this._heartBeatDao != null) {
            return this._heartBeatDao;
        } else {
            synchronized(this) {
                if(this._heartBeatDao == null) {
                    this._heartBeatDao = new HeartBeatDaoImpl(this);
                }
                return this._heartBeatDao;
            }
        }
    }

    /**
     * Builds SyncObjectDaoImpl. SyncObjectDao needs no converters according to the map.
     */
    @Override
    public SyncObjectDao syncObjectDao() {
        if (this._syncObjectDao != null) {
            return this._syncObjectDao;
        } else {
            synchronized(this) {
                if(this._syncObjectDao == null) {
                    this._syncObjectDao = new SyncObjectDaoImpl(this);
                }
                return this._syncObjectDao;
            }
        }
    }

    /**
     * Caches RemoteCPAccountDaoImpl, whose converter list is registered for RemoteCPAccountDao.
     */
    @Override
    public RemoteCPAccountDao remoteCPAccountDao() {
        if (this._remoteCPAccountDao != null) {
            return this._remoteCPAccountDao;
        } else {
            synchronized(this) {
                if(this._remoteCPAccountDao == null) {
                    this._remoteCPAccountDao = new RemoteCPAccountDaoImpl(this);
                }
                return this._remoteCPAccountDao;
            }
        }
    }

    /**
     * Caches DataConfigurationsDaoImpl, paired with its converter list in the map.
     */
    @Override
    public DataConfigurationsDao dataConfigurationsDao() {
        if (this._dataConfigurationsDao != null) {
            return this._dataConfigurationsDao;
        } else {
            synchronized(this) {
                if(this._dataConfigurationsDao == null) {
                    this._dataConfigurationsDao = new DataConfigurationsDaoImpl(this);
                }
                return this._dataConfigurationsDao;
            }
        }
    }

    /**
     * The ApplicationConfigDetailDao implementation is RaConfigDaoImpl; the map takes this
     * interface's converters from the same class.
     */
    @Override
    public ApplicationConfigDetailDao applicationConfigDetailDao() {
        if (this._applicationConfigDetailDao != null) {
            return this._applicationConfigDetailDao;
        } else {
            synchronized(this) {
                if(this._applicationConfigDetailDao == null) {
                    this._applicationConfigDetailDao = new RaConfigDaoImpl(this);
                }
                return this._applicationConfigDetailDao;
            }
        }
    }

    /**
     * Caches ProgramDaoImpl, whose converter list backs the ProgramDao entry.
     */
    @Override
    public ProgramDao programDao() {
        if (this._programDao != null) {
            return this._programDao;
        } else {
            synchronized(this) {
                if(this._programDao == null) {
                    this._programDao = new ProgramDaoImpl(this);
                }
                return this._programDao;
            }
        }
    }

    /**
     * The field is named for downloaded index files but holds an IndexFileDaoImpl typed as
     * IndexFileDao, which the map gives an empty converter list.
     */
    @Override
    public IndexFileDao downloadedIndexFilesDao() {
        if (this._downloadedIndexFilesDao != null) {
            return this._downloadedIndexFilesDao;
        } else {
            synchronized(this) {
                if(this._downloadedIndexFilesDao == null) {
                    this._downloadedIndexFilesDao = new IndexFileDaoImpl(this);
                }
                return this._downloadedIndexFilesDao;
            }
        }
    }

    /**
     * Builds CPCardDaoImpl. CPCardDao needs no converters according to the map.
     */
    @Override
    public CPCardDao cpCardDao() {
        if (this._cpCardDao != null) {
            return this._cpCardDao;
        } else {
            synchronized(this) {
                if(this._cpCardDao == null) {
                    this._cpCardDao = new CPCardDaoImpl(this);
                }
                return this._cpCardDao;
            }
        }
    }

    /**
     * Caches UserRoleDaoImpl, whose converter list is registered for UserRoleDao.
     */
    @Override
    public UserRoleDao userRoleDao() {
        if (this._userRoleDao != null) {
            return this._userRoleDao;
        } else {
            synchronized(this) {
                if(this._userRoleDao == null) {
                    this._userRoleDao = new UserRoleDaoImpl(this);
                }
                return this._userRoleDao;
            }
        }
    }

    /**
     * Caches LocalBlacklistCardDao_Impl, paired with its own converter list in the map.
     */
    @Override
    public LocalBlacklistCardDao localBlacklistCardDao() {
        if (this._localBlacklistCardDao != null) {
            return this._localBlacklistCardDao;
        } else {
            synchronized(this) {
                if(this._localBlacklistCardDao == null) {
                    this._localBlacklistCardDao = new LocalBlacklistCardDao_Impl(this);
                }
                return this._localBlacklistCardDao;
            }
        }
    }

    /**
     * remoteBlacklistCardDao returns a CardBlacklistDaoImpl typed as CardBlacklistDao, which the
     * map gives an empty converter list.
     */
    @Override
    public CardBlacklistDao remoteBlacklistCardDao() {
        if (this._remoteBlacklistCardDao != null) {
            return this._remoteBlacklistCardDao;
        } else {
            synchronized(this) {
                if(this._remoteBlacklistCardDao == null) {
                    this._remoteBlacklistCardDao = new CardBlacklistDaoImpl(this);
                }
                return this._remoteBlacklistCardDao;
            }
        }
    }

    /**
     * Builds KpiLogsDaoImpl. KpiLogsDao is mapped to an empty converter list.
     */
    @Override
    public KpiLogsDao kpiLogsDao() {
        if (this._kpiLogsDao != null) {
            return this._kpiLogsDao;
        } else {
            synchronized(this) {
                if(this._kpiLogsDao == null) {
                    this._kpiLogsDao = new KpiLogsDaoImpl(this);
                }
                return this._kpiLogsDao;
            }
        }
    }

    /**
     * Builds ReportPacketDaoImpl. ReportPacketDao needs no converters according to the map.
     */
    @Override
    public ReportPacketDao reportPacketDao() {
        if (this._reportPacketDao != null) {
            return this._reportPacketDao;
        } else {
            synchronized(this) {
                if(this._reportPacketDao == null) {
                    this._reportPacketDao = new ReportPacketDaoImpl(this);
                }
                return this._reportPacketDao;
            }
        }
    }

    /**
     * The RemoteCPMetaDataDao implementation is RemoteDownloadMetadataDaoImpl, and the map reads
     * this interface's converter list from that class.
     */
    @Override
    public RemoteCPMetaDataDao remoteCPMetaDataDao() {
        if (this._remoteCPMetaDataDao != null) {
            return this._remoteCPMetaDataDao;
        } else {
            synchronized(this) {
                if(this._remoteCPMetaDataDao == null) {
                    this._remoteCPMetaDataDao = new RemoteDownloadMetadataDaoImpl(this);
                }
                return this._remoteCPMetaDataDao;
            }
        }
    }

    /**
     * The RemoteCpCardDao implementation is RemoteCardInfoDaoImpl. The map gives this interface an
     * empty converter list.
     */
    @Override
    public RemoteCpCardDao remoteCpCardDao() {
        if (this._remoteCpCardDao != null) {
            return this._remoteCpCardDao;
        } else {
            synchronized(this) {
                if(this._remoteCpCardDao == null) {
                    this._remoteCpCardDao = new RemoteCardInfoDaoImpl(this);
                }
                return this._remoteCpCardDao;
            }
        }
    }

    /**
     * Caches AuxiliaryDataDaoImpl for AuxiliaryConfigDataDao; the map reads converters from the
     * same class.
     */
    @Override
    public AuxiliaryConfigDataDao auxiliaryConfigDataDao() {
        if (this._auxiliaryConfigDataDao != null) {
            return this._auxiliaryConfigDataDao;
        } else {
            synchronized(this) {
                if(this._auxiliaryConfigDataDao == null) {
                    this._auxiliaryConfigDataDao = new AuxiliaryDataDaoImpl(this);
                }
                return this._auxiliaryConfigDataDao;
            }
        }
    }

    /**
     * Builds DataSchemaDaoImpl. DataSchemaDao is mapped to an empty converter list.
     */
    @Override
    public DataSchemaDao dataSchemaDao() {
        if (this._dataSchemaDao != null) {
            return this._dataSchemaDao;
        } else {
            synchronized(this) {
                if(this._dataSchemaDao == null) {
                    this._dataSchemaDao = new DataSchemaDaoImpl(this);
                }
                return this._dataSchemaDao;
            }
        }
    }

    /**
     * Caches AuditLogsDaoImpl, whose converter list backs the AuditLogsDao entry.
     */
    @Override
    public AuditLogsDao auditLogsDao() {
        if (this._auditLogsDao != null) {
            return this._auditLogsDao;
        } else {
            synchronized(this) {
                if(this._auditLogsDao == null) {
                    this._auditLogsDao = new AuditLogsDaoImpl(this);
                }
                return this._auditLogsDao;
            }
        }
    }

    /**
     * cpQrDao returns a QrInfoDaoImpl typed as CardStatusDao. The map reads CardStatusDao's
     * converters from QrInfoDaoImpl.
     */
    @Override
    public CardStatusDao cpQrDao() {
        if (this._cpQrDao != null) {
            return this._cpQrDao;
        } else {
            synchronized(this) {
                if(this._cpQrDao == null) {
                    this._cpQrDao = new QrInfoDaoImpl(this);
                }
                return this._cpQrDao;
            }
        }
    }

    /**
     * Caches RemoteCpConsumerDeviceInfoDao_Impl, paired with its own converter list in the map.
     */
    @Override
    public RemoteCpConsumerDeviceInfoDao remoteCpConsumerDeviceInfoDao() {
        if (this._remoteCpConsumerDeviceInfoDao != null) {
            return this._remoteCpConsumerDeviceInfoDao;
        } else {
            synchronized(this) {
                if(this._remoteCpConsumerDeviceInfoDao == null) {
                    this._remoteCpConsumerDeviceInfoDao = new RemoteCpConsumerDeviceInfoDao_Impl(this);
                }
                return this._remoteCpConsumerDeviceInfoDao;
            }
        }
    }

    /**
     * Builds LocalBlacklistQRDaoImpl. LocalBlacklistQRDao is mapped to an empty converter list.
     */
    @Override
    public LocalBlacklistQRDao localBlacklistQRDao() {
        if (this._localBlacklistQRDao != null) {
            return this._localBlacklistQRDao;
        } else {
            synchronized(this) {
                if(this._localBlacklistQRDao == null) {
                    this._localBlacklistQRDao = new LocalBlacklistQRDaoImpl(this);
                }
                return this._localBlacklistQRDao;
            }
        }
    }

    /**
     * Reads and writes the field without the this prefix. It is still the same volatile field with
     * the same double-checked locking as the other accessors.
     */
    @Override
    public QrBlacklistDao remoteBlacklistQRDao() {
        if (_remoteBlacklistQRDao != null) {
            return _remoteBlacklistQRDao;
        } else {
            synchronized(this) {
                if(_remoteBlacklistQRDao == null) {
                    _remoteBlacklistQRDao = new QrBlacklistDaoImpl(this);
                }
                return _remoteBlacklistQRDao;
            }
        }
    }

    /**
     * Builds PasscodeRetryDaoImpl for passCodeRetryDataDao. PasscodeRetryDao needs no converters
     * according to the map.
     */
    @Override
    public PasscodeRetryDao passCodeRetryDataDao() {
        if (this._passCodeRetryDataDao != null) {
            return this._passCodeRetryDataDao;
        } else {
            synchronized(this) {
                if(this._passCodeRetryDataDao == null) {
                    this._passCodeRetryDataDao = new PasscodeRetryDaoImpl(this);
                }
                return this._passCodeRetryDataDao;
            }
        }
    }

    /**
     * Caches InclusiveIdMetricDao_Impl, whose converter list is registered for
     * InclusiveIdMetricDao.
     */
    @Override
    public InclusiveIdMetricDao inclusiveIdMetricDao() {
        if (this._inclusiveIdMetricDao != null) {
            return this._inclusiveIdMetricDao;
        } else {
            synchronized(this) {
                if(this._inclusiveIdMetricDao == null) {
                    this._inclusiveIdMetricDao = new InclusiveIdMetricDao_Impl(this);
                }
                return this._inclusiveIdMetricDao;
            }
        }
    }

    /**
     * Caches InclusiveIdMetricBatchDao_Impl, paired with its own converter list in the map.
     */
    @Override
    public InclusiveIdMetricBatchDao inclusiveIdMetricBatchDao() {
        if (this._inclusiveIdMetricBatchDao != null) {
            return this._inclusiveIdMetricBatchDao;
        } else {
            synchronized(this) {
                if(this._inclusiveIdMetricBatchDao == null) {
                    this._inclusiveIdMetricBatchDao = new InclusiveIdMetricBatchDao_Impl(this);
                }
                return this._inclusiveIdMetricBatchDao;
            }
        }
    }

    /**
     * The field is typed as ProfileStageStore and holds a ProfileStageDao built with this
     * database. The map's ProfileStageStore entry uses ProfileStageDao's converter list.
     */
    @Override
    public ProfileStageStore profilePacketDao() {
        if (this._profilePacketDao != null) {
            return this._profilePacketDao;
        } else {
            synchronized(this) {
                if(this._profilePacketDao == null) {
                    this._profilePacketDao = new ProfileStageDao(this);
                }
                return this._profilePacketDao;
            }
        }
    }

    /**
     * Caches UploadLogFileDao_Impl. A new DAO follows the same steps: a volatile field, an
     * accessor in this form, and an entry in the converter map.
     */
    @Override
    public UploadLogFileDao uploadLogFileDao() {
        if (this._uploadLogFileDao != null) {
            return this._uploadLogFileDao;
        } else {
            synchronized(this) {
                if(this._uploadLogFileDao == null) {
                    this._uploadLogFileDao = new UploadLogFileDao_Impl(this);
                }
                return this._uploadLogFileDao;
            }
        }
    }
}
