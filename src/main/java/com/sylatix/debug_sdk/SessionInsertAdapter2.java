/*
 * Room insertion adapter for SessionEntity that binds is_finished as 1 or 0, data as a string or
 * SQL NULL, then directory, created_at and session_id, in the column order of its query. Because
 * the statement uses INSERT OR IGNORE, a row that conflicts with an existing one leaves that row
 * unchanged.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class SessionInsertAdapter2 extends EntityInsertionAdapter<Object> {
   public SessionInsertAdapter2(DebugDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      SessionEntity session = (SessionEntity)entity;
      // Booleans are stored as integers: 1 for a finished session, 0 otherwise.
      long finishedValue = 1L;
      if (session.isFinished) {
         statement.bindLong(1, finishedValue);
      } else {
         statement.bindLong(1, 0L);
      }

      if (session.data == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, session.data);
      }

      // Positions 3 to 5 must stay in step with the column list in createQuery.
      statement.bindString(3, session.directory);
      statement.bindLong(4, session.createdAt);
      statement.bindString(5, session.sessionId);
   }

   @Override
   public final String createQuery() {
      return "INSERT OR IGNORE INTO `session_table` (`is_finished`,`data`,`directory`,`created_at`,`session_id`) VALUES (?,?,?,?,?)";
   }
}
