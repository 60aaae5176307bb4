package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

import o.createAnimator;

public final class FileUpdateAdapter extends createAnimator {
   public FileUpdateAdapter(DebugDatabase database) {
      super(database);
   }

   @Override
   public final String createQuery() {
      // Placeholders bind in this order: is_sent, fatal_error_occurred, upload_retry_counter, then
      // the id of the row to update.
      return "UPDATE file_table SET is_sent = ?, fatal_error_occurred = ?, upload_retry_counter = ? WHERE id = ?";
   }
}
