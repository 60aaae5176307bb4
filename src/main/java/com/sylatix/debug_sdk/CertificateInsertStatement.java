/*
 * Room insertion adapter for the certificate table: Room takes the SQL from createQuery and calls
 * bind once per entity to fill its three placeholders.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class CertificateInsertStatement extends EntityInsertionAdapter<Object> {
    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        CertificateEntity certificateEntity = (CertificateEntity) obj;
        // Placeholder indexes 1, 2 and 3 follow the column order in createQuery: data,
        // validity_time, id; id is widened to long for bindLong.
        sqlStatement.bindString(1, certificateEntity.data);
        sqlStatement.bindLong(2, certificateEntity.validityTime);
        sqlStatement.bindLong(3, (long) certificateEntity.id);
    }

    public CertificateInsertStatement(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override
    public final String createQuery() {
        // OR IGNORE skips a row that breaks a table constraint, without error, and leaves the
        // stored row as it is.
        return "INSERT OR IGNORE INTO `certificate_table` (`data`,`validity_time`,`id`) VALUES (?,?,?)";
    }
}
