/*
 * Room insertion adapter that writes one IssueInfoEntity row into issue_table, binding the
 * entity's six fields to the statement's placeholders in column order.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class IssueInfoInsertion extends EntityInsertionAdapter<Object> {
   public IssueInfoInsertion(DebugDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      IssueInfoEntity issueInfo = (IssueInfoEntity)entity;
      statement.bindString(1, issueInfo.sessionId);
      statement.bindString(2, issueInfo.fileName);
      statement.bindLong(3, issueInfo.timestamp);
      statement.bindString(4, issueInfo.description);
      statement.bindLong(5, (long)(issueInfo.isFatal ? 1 : 0));
      // The id goes to the last placeholder, where nullif(?, 0) turns an issueId of 0 into NULL,
      // so 0 is never written as an explicit id.
      statement.bindLong(6, issueInfo.issueId);
   }

   @Override
   public final String createQuery() {
      // OR IGNORE makes SQLite skip a row that breaks a constraint instead of failing.
      return "INSERT OR IGNORE INTO `issue_table` (`session_id`,`file_name`,`timestamp`,`description`,`is_fatal`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
   }
}
