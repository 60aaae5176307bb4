/*
 * Writes program records, their configuration rows and application config rows into a Room SQLite
 * database. Each adapter built in the constructor pairs one fixed SQL string with a bind method
 * that maps entity fields to numbered placeholders, binding NULL for absent values and turning
 * lists and nested objects into strings through Converters. The single-table write methods each
 * run in their own transaction. replaceProgramData calls them inside an outer transaction that
 * deletes the given programs' configurations, inserts or updates programs, then inserts
 * configurations and application configs, so the whole replacement commits or rolls back as one.
 */
package o;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.entity.ProgramConfigurationResultEntity;
import com.sylatix.compass.data.datasource.local.entity.ProgramInfoEntity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;

/**
 * Each adapter is created once per DAO and reused for every call, so its SQL is fixed and only the
 * bound values change between rows.
 */
public final class ProgramDaoImpl implements ProgramDao {
    private final RoomDatabase database;
    private final EntityInsertionAdapter<ProgramInfoEntity> programInsertAdapter;
    private final EntityInsertionAdapter<ProgramConfigurationResultEntity> programConfigurationInsertAdapter;
    private final EntityInsertionAdapter<ApplicationConfigDetailEntity> raConfigInsertAdapter;
    private final EntityDeletionOrUpdateAdapter<ProgramInfoEntity> programUpdateAdapter;
    /**
     * Stays null until the first configuration row is bound; ensureConverters then fills it from
     * the database and reuses it afterwards.
     */
    private Converters converters;

    public ProgramDaoImpl(RoomDatabase database) {
        this.database = database;
        // INSERT OR IGNORE skips a row whose insert would break a constraint, for example a
        // program already stored, and the adapter reports -1 for it instead of a row id;
        // replaceProgramData uses that -1 to update the row instead.
        this.programInsertAdapter = new EntityInsertionAdapter<ProgramInfoEntity>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR IGNORE INTO `program` (`id`,`sponsor`,`owner`,`name`,`schema_active_version`,`program_space_id`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ProgramInfoEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getSponsor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSponsor());
                }
                if (entity.getOwner() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getOwner());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getSchemaActiveVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSchemaActiveVersion());
                }
                if (entity.getProgramSpaceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getProgramSpaceId());
                }
            }
        };
        // INSERT OR ABORT makes a row that breaks a constraint throw, which aborts the batch;
        // replaceProgramData deletes the programs' old configurations first so new rows for the
        // same programs replace them.
        this.programConfigurationInsertAdapter = new EntityInsertionAdapter<ProgramConfigurationResultEntity>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `program_configuration` (`id`,`version`,`program_id`,`program_name`,`is_pii_consent`,`is_compass_card`,`is_biometric_consent`,`is_passcode_enrollment`,`is_qr_enabled`,`registration_modality`,`verification_modality`,`bio_token_generation_modality`,`bio_token_verification_modality`,`is_delegation`,`is_cp_user_profile`,`active_group_ids`,`program_space_config`,`on_soil_transaction_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ProgramConfigurationResultEntity entity) {
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getVersion() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getVersion());
                }
                if (entity.getProgramId() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getProgramId());
                }
                if (entity.getProgramName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getProgramName());
                }
                // The is... flags arrive as strings and are bound with bindString, so this table
                // stores them as text, unlike ra_config, which stores its flags as 1 or 0.
                if (entity.isPIIConsent() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.isPIIConsent());
                }
                if (entity.isCompassCard() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.isCompassCard());
                }
                if (entity.isBiometricConsent() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.isBiometricConsent());
                }
                if (entity.isPasscodeEnrollment() == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindString(8, entity.isPasscodeEnrollment());
                }
                // Column 9 is is_qr_enabled and is filled from isBioToken; binding goes purely by
                // position, so adding or reordering a column means changing the SQL and these
                // indexes together.
                if (entity.isBioToken() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.isBioToken());
                }
                if (entity.getModalityRegistration() == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindString(10, entity.getModalityRegistration());
                }
                if (entity.getModalityVerification() == null) {
                    statement.bindNull(11);
                } else {
                    statement.bindString(11, entity.getModalityVerification());
                }
                if (entity.getBioTokenModalityGeneration() == null) {
                    statement.bindNull(12);
                } else {
                    statement.bindString(12, entity.getBioTokenModalityGeneration());
                }
                if (entity.getBioTokenModalityVerification() == null) {
                    statement.bindNull(13);
                } else {
                    statement.bindString(13, entity.getBioTokenModalityVerification());
                }
                if (entity.isDelegation() == null) {
                    statement.bindNull(14);
                } else {
                    statement.bindString(14, entity.isDelegation());
                }
                if (entity.isCpUserProfile() == null) {
                    statement.bindNull(15);
                } else {
                    statement.bindString(15, entity.isCpUserProfile());
                }
                // Both list columns go through the static Converters.INSTANCE, while the program
                // space config uses the database-registered instance; a null string from either is
                // bound as NULL.
                String activeGroupIds = Converters.INSTANCE.listToJson(entity.getActiveGroupIds());
                if (activeGroupIds == null) {
                    statement.bindNull(16);
                } else {
                    statement.bindString(16, activeGroupIds);
                }
                // Goes through ensureConverters so the Converters instance registered with the
                // database is used and fetched only once.
                String fromProgramSpaceConfig = ProgramDaoImpl.this.ensureConverters().convertProgramSpaceConfig(entity.getProgramSpaceConfig());
                if (fromProgramSpaceConfig == null) {
                    statement.bindNull(17);
                } else {
                    statement.bindString(17, fromProgramSpaceConfig);
                }
                String onSoilTransactionTypes = Converters.INSTANCE.listToJson(entity.getOnSoilTransactionType());
                if (onSoilTransactionTypes == null) {
                    statement.bindNull(18);
                } else {
                    statement.bindString(18, onSoilTransactionTypes);
                }
            }
        };
        // Unlike the other adapters, this one binds the id as a number with bindLong, and leaves
        // it NULL when the entity has none.
        this.raConfigInsertAdapter = new EntityInsertionAdapter<ApplicationConfigDetailEntity>(database) {
            @Override
            public final String createQuery() {
                return "INSERT OR ABORT INTO `ra_config` (`id`,`app_id`,`app_cert_fp`,`app_name`,`app_guid`,`program_id`,`is_sharing_allowed`,`isDelegationAllowed`,`program_space_access`,`is_application_space_enabled`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ApplicationConfigDetailEntity entity) {
                // Nullable Boolean flags are turned into Integer 1 or 0, or left null, before
                // binding, so an unknown value is stored as NULL rather than as false.
                Integer delegationAllowedFlag;
                Integer applicationSpaceEnabledFlag;
                if (entity.id == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindLong(1, entity.id.longValue());
                }
                if (entity.appId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.appId);
                }
                if (entity.appCertificateFingerprint == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.appCertificateFingerprint);
                }
                if (entity.applicationName == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.applicationName);
                }
                if (entity.appGuid == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.appGuid);
                }
                if (entity.programId == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.programId);
                }
                // isSharingAllowed is a primitive boolean, so column 7 always gets 1 or 0 and is
                // never NULL.
                statement.bindLong(7, entity.isSharingAllowed ? 1 : 0);
                if (entity.isDelegationAllowed == null) {
                    delegationAllowedFlag = null;
                } else {
                    delegationAllowedFlag = entity.isDelegationAllowed.booleanValue() ? 1 : 0;
                }
                if (delegationAllowedFlag == null) {
                    statement.bindNull(8);
                } else {
                    statement.bindLong(8, delegationAllowedFlag.intValue());
                }
                // programSpaceAccess is turned into a string by the static Converters.INSTANCE,
                // not through ensureConverters.
                String stringify = Converters.INSTANCE.fromProgramSpaceAccess(entity.programSpaceAccess);
                if (stringify == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, stringify);
                }
                if (entity.isApplicationSpaceEnabled == null) {
                    applicationSpaceEnabledFlag = null;
                } else {
                    applicationSpaceEnabledFlag = entity.isApplicationSpaceEnabled.booleanValue() ? 1 : 0;
                }
                if (applicationSpaceEnabledFlag == null) {
                    statement.bindNull(10);
                } else {
                    statement.bindLong(10, applicationSpaceEnabledFlag.intValue());
                }
            }
        };
        // The WHERE clause matches on the entity's own id and column 1 sets that same id again, so
        // an update never renames a program; an entity with no stored match changes nothing.
        this.programUpdateAdapter = new EntityDeletionOrUpdateAdapter<ProgramInfoEntity>(database) {
            @Override
            public final String createQuery() {
                return "UPDATE OR ABORT `program` SET `id` = ?,`sponsor` = ?,`owner` = ?,`name` = ?,`schema_active_version` = ?,`program_space_id` = ? WHERE `id` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement statement, ProgramInfoEntity entity) {
                // Positions 1 to 6 are bound exactly as in the insert adapter; position 7 feeds
                // the WHERE clause.
                if (entity.getId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getId());
                }
                if (entity.getSponsor() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getSponsor());
                }
                if (entity.getOwner() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getOwner());
                }
                if (entity.getName() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getName());
                }
                if (entity.getSchemaActiveVersion() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getSchemaActiveVersion());
                }
                if (entity.getProgramSpaceId() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getProgramSpaceId());
                }
                if (entity.getId() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getId());
                }
            }
        };
    }

    /**
     * Returns one value per input row in input order: the new row id, or -1 where INSERT OR IGNORE
     * skipped the row.
     */
    @Override
    public final List<Long> insertPrograms(List<ProgramInfoEntity> programRows) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.programInsertAdapter.insertAndReturnIdsList(programRows);
            // Marking success only after the insert returns means an exception skips it, and
            // endTransaction in the finally block then rolls back every row of the batch.
            this.database.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertProgramConfigurations(List<ProgramConfigurationResultEntity> rows) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // A constraint failure on any row throws here, so none of this batch is kept.
            this.programConfigurationInsertAdapter.insert(rows);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void insertRaConfigs(List<ApplicationConfigDetailEntity> rows) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            this.raConfigInsertAdapter.insert(rows);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateProgram(ProgramInfoEntity program) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // handle returns the number of changed rows, which is ignored here, so updating a
            // program that isn't stored has no effect and raises no error.
            this.programUpdateAdapter.handle(program);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void replaceProgramData(List<String> programIds, List<ProgramInfoEntity> programRows,
                                             ArrayList<ProgramConfigurationResultEntity> configRows, List<ApplicationConfigDetailEntity> raConfigRows) {
        // Each helper below begins and ends its own transaction; those nest inside this one, so
        // the delete, inserts and updates only commit when this outer transaction is marked
        // successful.
        this.database.beginTransaction();
        try {
            // Deleting first lets configRows replace, rather than add to, the stored
            // configurations of these programs.
            deleteProgramConfigurations(programIds);
            List<Long> results = insertPrograms(programRows);
            // Programs that already exist (insert returned -1) are updated instead.
            Iterable indexedResults = CollectionsKt.withIndex(results);
            for (Object element : indexedResults) {
                IndexedValue indexedValue = (IndexedValue) element;
                // Example: results [5, -1, 7] updates only programRows.get(1); the index match
                // relies on results keeping the input order.
                if (((Number) indexedValue.getValue()).longValue() == -1L) {
                    updateProgram(programRows.get(indexedValue.getIndex()));
                }
            }
            insertProgramConfigurations(configRows);
            insertRaConfigs(raConfigRows);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Deletes configurations whose program_id is any of programIds, in its own transaction, which
     * joins a caller's open transaction such as the one in replaceProgramData.
     */
    @Override
    public final void deleteProgramConfigurations(List<String> programIds) {
        this.database.assertNotSuspendingTransaction();
        StringBuilder builder = new StringBuilder();
        builder.append("DELETE FROM program_configuration WHERE program_id in(");
        // Adds one ? per id separated by commas, so three ids give in(?,?,?); an empty list gives
        // in(), which SQLite accepts and which matches no row.
        StringUtil.appendPlaceholders(builder, programIds.size());
        String sql = builder.append(")").toString();
        // Compiled anew on each call because the SQL text depends on how many ids are passed.
        SupportSQLiteStatement statement = this.database.compileStatement(sql);
        int index = 1;
        for (String id : programIds) {
            // A null id is bound as NULL, which never equals any program_id in an IN test, so it
            // deletes nothing.
            if (id == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, id);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            // The returned count of deleted rows is discarded.
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    /**
     * Lists Converters so Room supplies the instance that ensureConverters fetches.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Arrays.asList(Converters.class);
    }

    /**
     * Synchronizing on the DAO lets concurrent binds fetch the Converters from the database at
     * most once, and all of them get the same cached instance.
     */
    private Converters ensureConverters() {
        Converters dbConverters;
        synchronized (this) {
            // The null check sits inside the lock so two threads cannot both see null and fetch
            // separately.
            if (this.converters == null) {
                this.converters = this.database.getTypeConverter(Converters.class);
            }
            dbConverters = this.converters;
        }
        return dbConverters;
    }
}
