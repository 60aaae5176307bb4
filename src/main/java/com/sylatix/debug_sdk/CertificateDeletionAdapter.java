/*
 * Room adapter that deletes one certificate_table row per CertificateEntity, matched only by the
 * entity's id; no other field affects which row is removed.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class CertificateDeletionAdapter extends EntityDeletionOrUpdateAdapter<Object> {
    public CertificateDeletionAdapter(DebugDatabase debugDatabase) {
        super(debugDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `certificate_table` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object obj) {
        statement.bindLong(1, ((CertificateEntity) obj).id);
    }
}
