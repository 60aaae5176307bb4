/*
 * Runs a prepared Room query against the owner's database and returns its first row as a
 * ChallengeEntity. An empty result becomes an EmptyResultSetException that carries the SQL text.
 * The query object is reused on every call and is only released back to Room when this callable is
 * finalized, so it stays valid for repeated calls until then.
 */
package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ChallengeQueryCallable implements Callable<ChallengeEntity> {
  public final RoomSQLiteQuery query;

  public final DebugDaoHolder owner;

  public ChallengeQueryCallable(DebugDaoHolder owner, RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }

  /**
   * The query is released only at garbage collection, so call must not run after finalization.
   */
  public final void finalize() {
    this.query.release();
  }

  @Override
  public final ChallengeEntity call() {
    RoomDatabase roomDatabase = this.owner.database;
    RoomSQLiteQuery roomQuery = this.query;
    // Passes false so the cursor is not copied into memory, and passes no cancellation signal.
    Cursor cursor = DBUtil.query(roomDatabase, roomQuery, false, null);
    try {
      ChallengeEntity challengeEntity;
      // Both column lookups throw if the result lacks a column, before any row is read.
      int challengeDataIndex = CursorUtil.getColumnIndexOrThrow(cursor, "challenge_data");
      int sessionIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "session_id");
      // Only the first row is read, and any further rows are ignored.
      if (cursor.moveToFirst()) {
        String challengeData = cursor.getString(challengeDataIndex);
        String sessionId = cursor.getString(sessionIdIndex);
        challengeEntity = new ChallengeEntity(challengeData, sessionId);
      } else {
        challengeEntity = null;
      } 
      if (challengeEntity == null) {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("Query returned empty result set: ");
        String queryText = this.query.getSql();
        // A query with no SQL text ends in IllegalStateException instead of
        // EmptyResultSetException.
        if (queryText == null) {
          queryText = "Required value was null.";
          throw new IllegalStateException(queryText.toString());
        } 
        stringBuilder.append(queryText);
        String message = stringBuilder.toString();
        throw new EmptyResultSetException(message);
      } 
      return challengeEntity;
    } finally {
      // The cursor is closed on every path, including both exception paths above.
      cursor.close();
    } 
  }
}
