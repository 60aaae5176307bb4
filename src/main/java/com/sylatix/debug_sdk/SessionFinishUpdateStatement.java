package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import support.SharedStatement;

public final class SessionFinishUpdateStatement extends SharedStatement {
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
