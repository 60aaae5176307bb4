package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.rxjava3.EmptyResultSetException;

import java.util.concurrent.Callable;

import o.capturePropagationValues;
import o.valueOf;

public final class CacheEntryQuery implements Callable {
    public final DebugDatabaseImpl2 dao;
    public final capturePropagationValues query;

    public CacheEntryQuery(DebugDatabaseImpl2 debugDatabaseImpl2, capturePropagationValues query) {
        this.dao = debugDatabaseImpl2;
        this.query = query;
    }

    @Override
    public final void finalize() {
        query.HWType();
    }

    /**
     * Only the first row is read. An empty result throws EmptyResultSetException carrying the
     * query text, or IllegalStateException when that text is null.
     */
    @Override
    public final Object call() {
        Cursor cursor = valueOf.HWType(dao.database, query, false, null);
        try {
            int data_ = valueOf.HWType(cursor, "data");
            int validity_time = valueOf.HWType(cursor, "validity_time");
            int id = valueOf.HWType(cursor, "id");
            CertificateEntity it;
            if (cursor.moveToFirst()) {
                it = new CertificateEntity(cursor.getString(data_), cursor.getLong(validity_time), cursor.getLong(id));
            } else {
                it = null;
            }
            CertificateEntity certificateEntityValueOf;
            if (it != null) {
                certificateEntityValueOf = it;
                return certificateEntityValueOf;
            } else {
                StringBuilder stringBuilder = new StringBuilder("Query returned empty result set: ");
                String str = query.valueOf;
                if (str != null) {
                    throw new EmptyResultSetException(stringBuilder.append(str).toString());
                }
                throw new IllegalStateException("Required value was null.".toString());
            }
        } finally {
            // The cursor is closed on every path, including both throws above.
            cursor.close();
        }
    }
}
