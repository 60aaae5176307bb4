/*
 * Room statement for the file_table update whose four placeholders are bound in order as is_sent,
 * fatal_error_occurred, upload_retry_counter and id.
 */
package com.sylatix.debug_sdk;

import androidx.room.SharedSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class FileUpdateAdapter extends SharedSQLiteStatement {
   public FileUpdateAdapter(DebugDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      return "UPDATE file_table SET is_sent = ?, fatal_error_occurred = ?, upload_retry_counter = ? WHERE id = ?";
   }
}
