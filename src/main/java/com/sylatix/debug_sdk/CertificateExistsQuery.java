/*
 * Runs a Room query against the RoomDatabase held by a DebugDatabaseImpl2 and turns the first
 * column of the first row into a Boolean, returned from call(). A non-zero integer gives true and
 * zero gives false. No row, or a SQL NULL in that column, throws instead of returning. The cursor
 * is closed on every path, and the query is released only when this object is finalized.
 */
package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class CertificateExistsQuery implements Callable {
  public final DebugDatabaseImpl2 database;

  public final RoomSQLiteQuery query;

  public CertificateExistsQuery(DebugDatabaseImpl2 database, RoomSQLiteQuery query) {
    this.database = database;
    this.query = query;
  }

  public final Object call() {
    final RoomDatabase roomDatabase = database.database;
    // The false argument asks DBUtil not to copy the cursor into memory first, and null passes no
    // cancellation signal.
    final Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
    try {
      Boolean result;
      if (cursor.moveToFirst()) {
        Integer number = null;
        if (cursor.isNull(0)) {
          number = null;
        } else {
          number = cursor.getInt(0);
        }
        if (number == null) {
          result = null;
        } else {
          // For example, a stored 3 gives true and a stored 0 gives false.
          final boolean b = number.intValue() != 0;
          result = Boolean.valueOf(b);
        }
      } else {
        result = null;
      }
      // A null result covers both an empty cursor and a NULL column. Both throw
      // EmptyResultSetException with the SQL text, or IllegalStateException when getSql() gives
      // null.
      if (result == null) {
        final StringBuilder sb = new StringBuilder("Query returned empty result set: ");
        String s = query.getSql();
        if (s != null) {
          s = sb.append(s).toString();
          throw new EmptyResultSetException(s);
        } else {
          s = "Required value was null.".toString();
          throw new IllegalStateException(s);
        }
      }
      return result;
    } finally {
      // Runs even when one of the exceptions above is thrown, so the cursor is not left open.
      cursor.close();
    }
  }

  /**
   * Runs query.release() when this object is garbage-collected. The JVM decides when, or whether,
   * that happens.
   */
  public final void finalize() {
    query.release();
  }
}
