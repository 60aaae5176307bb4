/*
 * Room adapter that overwrites the data and validity_time of a certificate_table row with the
 * values of a CertificateEntity, finding the row by its id.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class CertificateUpdateAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public CertificateUpdateAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, SQLite deletes any row whose key would clash with the new id instead of
        // failing the update.
        return "UPDATE OR REPLACE `certificate_table` SET `data` = ?,`validity_time` = ?,`id` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        CertificateEntity certificateEntity = (CertificateEntity) obj;
        statement.bindString(1, certificateEntity.data);
        statement.bindLong(2, certificateEntity.validityTime);
        statement.bindLong(3, certificateEntity.id);
        // The id is bound twice: index 3 writes the id column and index 4 selects the row, so the
        // row keeps its key.
        statement.bindLong(4, certificateEntity.id);
    }
}
