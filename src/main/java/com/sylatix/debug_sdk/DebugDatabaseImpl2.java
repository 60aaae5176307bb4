/*
 * Builds the certificate statement and adapters over the given Room database. Only the insert
 * adapter is kept, as sessionDao; the statement, deletion and update adapters are created but not
 * stored.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomDatabase;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class DebugDatabaseImpl2 extends BaseDebugComponent {
    public final RoomDatabase database;
    public final CertificateInsertAdapter sessionDao;

    public DebugDatabaseImpl2(DebugDatabase debugDatabase) {
        this.database = debugDatabase;
        new CertificateInsertStatement(debugDatabase);
        this.sessionDao = new CertificateInsertAdapter(debugDatabase);
        new CertificateDeletionAdapter(debugDatabase);
        new CertificateUpdateAdapter(debugDatabase);
    }
}
