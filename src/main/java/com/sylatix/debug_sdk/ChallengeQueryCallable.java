package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.rxjava3.EmptyResultSetException;

import java.util.concurrent.Callable;

import o.capturePropagationValues;
import o.valueOf;

/**
 * Runs the bound challenge query and returns the first row as a ChallengeEntity; an empty result
 * throws, so call() never returns null.
 */
public final class ChallengeQueryCallable implements Callable<ChallengeEntity> {
  public final capturePropagationValues query;

  public final DebugDaoHolder owner;

  public ChallengeQueryCallable(DebugDaoHolder owner, capturePropagationValues query) {
    this.owner = owner;
    this.query = query;
  }

  public final void finalize() {
    this.query.HWType();
  }

  @Override
  public final ChallengeEntity call() {
    RoomDatabase roomDatabase = this.owner.database;
    capturePropagationValues roomQuery = this.query;
    // The cursor is closed in the finally block whether the row is read or an exception is thrown.
    Cursor cursor = valueOf.HWType(roomDatabase, roomQuery, false, null);
    try {
      ChallengeEntity challengeEntity;
      int challengeDataIndex = valueOf.HWType(cursor, "challenge_data");
      int sessionIdIndex = valueOf.HWType(cursor, "session_id");
      // Only the first row is read; any further rows are ignored.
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
        String queryText = this.query.valueOf;
        // If the query has no text, an IllegalStateException is thrown in place of the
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
      cursor.close();
    } 
  }
}
