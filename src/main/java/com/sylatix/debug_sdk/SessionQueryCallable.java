/*
 * Each call runs the query once on the owning database and reads every row, and the cursor is
 * closed whether the read succeeds or throws.
 */
package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs query against database and returns one SessionEntity per row.
 */
public final class SessionQueryCallable implements Callable {
   public final DebugDatabaseImpl database;
   public final RoomSQLiteQuery query;

   public SessionQueryCallable(DebugDatabaseImpl database, RoomSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public final Object call() {
      // Runs without a cancellation signal; the false flag asks DBUtil for no cursor copy.
      Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);

      List sessions;
      try {
         // Column indices are resolved once before the loop; a missing column throws instead of
         // reading the wrong field.
         int isFinishedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_finished");
         int dataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "data");
         int directoryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "directory");
         int createdAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "created_at");
         int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
         // Sized from the row count; an empty result returns an empty list.
         sessions = new ArrayList(cursor.getCount());

         while(cursor.moveToNext()) {
            // Any nonzero stored value counts as finished, matching the 1 or 0 written on insert.
            boolean isFinished = cursor.getInt(isFinishedIndex) != 0;
            String data = cursor.isNull(dataIndex) ? null : cursor.getString(dataIndex);
            String directory = cursor.getString(directoryIndex);
            long createdAt = cursor.getLong(createdAtIndex);
            String sessionId = cursor.getString(sessionIdIndex);
            // The constructor takes its arguments in a different order from the columns: data,
            // directory, created_at, session_id and then is_finished.
            sessions.add(new SessionEntity(data, directory, createdAt, sessionId, isFinished));
         }
      } finally {
         cursor.close();
      }

      return sessions;
   }

   @Override
   public final void finalize() {
      // The query is released only when this object is finalized, so it stays usable for repeated
      // call invocations until then.
      this.query.release();
   }
}
