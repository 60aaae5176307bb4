/*
 * Room insertion adapter that writes one CertificateEntity as a row of certificate_table. Because
 * the statement is INSERT OR REPLACE, a row that clashes on a uniqueness constraint is replaced
 * instead of failing.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class CertificateInsertAdapter extends EntityInsertionAdapter<Object> {

    public CertificateInsertAdapter(DebugDatabase database) {
        super(database);
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, Object entity) {
        // An entity of any other type fails here with a ClassCastException.
        CertificateEntity cert = (CertificateEntity) entity;

        // Bind positions 1 to 3 follow the column order data, validity_time, id in the query.
        stmt.bindString(1, cert.data);
        stmt.bindLong(2, cert.validityTime);
        stmt.bindLong(3, cert.id);
    }

    @Override
    public String createQuery() {
        //language=SQLite
        return "INSERT OR REPLACE INTO `certificate_table` (`data`,`validity_time`,`id`) VALUES (?,?,?)";
    }
}
