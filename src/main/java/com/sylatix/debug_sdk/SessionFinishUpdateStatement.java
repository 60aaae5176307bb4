package com.sylatix.debug_sdk;

import androidx.room.SharedSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class SessionFinishUpdateStatement extends SharedSQLiteStatement {
   public SessionFinishUpdateStatement(DebugDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Parameters bind in order: is_finished, data, session id. The session id is matched
      // exactly.
      return "UPDATE session_table SET is_finished = ?, data = ? WHERE session_id = ?";
   }
}
