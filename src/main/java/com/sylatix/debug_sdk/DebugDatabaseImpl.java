/*
 * Wraps one Room database and builds the statement and adapter objects that run against it,
 * keeping four of them in fields for callers to use.
 */
package com.sylatix.debug_sdk;

import androidx.room.RoomDatabase;

import com.sylatix.debug_sdk.data.database.DebugDatabase;

public final class DebugDatabaseImpl extends DebugBase {
  public final RoomDatabase database;
  public final SessionInsertAdapter2 issueDao;
  public final DeleteSessionQuery sessionFileDao;
  public final SessionFinishUpdateStatement configDao;
  public final DeleteStaleSessionsQuery statsDao;

  /**
   * Every helper gets the same database instance, so they all run their statements through one
   * connection source.
   */
  public DebugDatabaseImpl(DebugDatabase database) {
    this.database = database;
    this.issueDao = new SessionInsertAdapter2(database);
    new SessionInsertAdapter(database);
    new SessionDeleteAdapter(database);
    new SessionUpdateAdapter(database);
    this.sessionFileDao = new DeleteSessionQuery(database);
    this.configDao = new SessionFinishUpdateStatement(database);
    this.statsDao = new DeleteStaleSessionsQuery(database);
  }
}
