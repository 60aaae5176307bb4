/*
 * Supplies Room with the insert SQL for issue_table and binds one IssueInfoEntity's fields onto
 * the prepared statement. Placeholders 1 to 6 follow the column order in createQuery.
 */
package com.sylatix.debug_sdk;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class IssueInsertionAdapter extends EntityInsertionAdapter<Object> {

  public IssueInsertionAdapter(DebugDatabase database) {
    super(database);
  }

  @Override
  public final void bind(SupportSQLiteStatement target, Object entity) {
    IssueInfoEntity issue = (IssueInfoEntity) entity;
    target.bindString(1, issue.sessionId);
    target.bindString(2, issue.fileName);
    target.bindLong(3, issue.timestamp);
    target.bindString(4, issue.description);
    // SQLite has no boolean type, so isFatal is stored as 1 or 0.
    target.bindLong(5, issue.isFatal ? 1 : 0);
    target.bindLong(6, issue.issueId);
  }

  public final String createQuery() {
    // nullif(?, 0) binds an issueId of 0 as NULL for the id column, and any other id is inserted
    // as given. OR REPLACE overwrites a row that conflicts on a unique key instead of failing.
    return "INSERT OR REPLACE INTO `issue_table` (`session_id`,`file_name`,`timestamp`,`description`,`is_fatal`,`id`) VALUES (?,?,?,?,?,nullif(?, 0))";
  }
}
