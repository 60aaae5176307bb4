/*
 * Stores and reads sync packets in the `packet` table of a Room database, turning each
 * PacketEntity into one row of twelve columns and back. Writes go through three adapters built
 * once in the constructor, each inside its own short transaction, while reads build a pooled
 * query, map every column of each matching row onto a new PacketEntity and release the cursor and
 * statement in a finally block. Status, the two id lists and the synced-at time pass through
 * Converters in both directions, so what a write stores is what a later read decodes. The two
 * blacklist helpers change a list on the passed entity and then rewrite the whole row through the
 * update path.
 */
package o;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.sylatix.compass.data.datasource.local.dao.PacketDao;
import com.sylatix.compass.data.datasource.local.entity.PacketEntity;
import com.sylatix.compass.data.model.service.request.PacketStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.time.OffsetDateTime;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Implements PacketDao against one RoomDatabase; every method is blocking, and insert, update and
 * delete each commit or roll back alone, so two calls are not atomic together unless the caller
 * wraps them in a transaction of its own.
 */
public final class PacketDaoImpl implements PacketDao {
  /**
   * Shared by all adapters and queries; transactions and cursors for every call are opened through
   * this database.
   */
  private final RoomDatabase db;

  /**
   * Holds the INSERT SQL and a statement it reuses across calls, rebinding all twelve columns from
   * the entity each time.
   */
  private final EntityInsertionAdapter<PacketEntity> __insertAdapterOfPacketEntity;

  /**
   * Deletes by primary key only, so every other field of the entity passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<PacketEntity> __deletionAdapterOfPacketEntity;

  /**
   * Rewrites all twelve columns of the row whose id matches the entity's id.
   */
  private final EntityDeletionOrUpdateAdapter<PacketEntity> __updateAdapterOfPacketEntity;

  /**
   * Builds the three write adapters once; the column order in each SQL string must match the bind
   * indexes in its bind method, or values land in the wrong columns.
   */
  public PacketDaoImpl(RoomDatabase __db) {
    this.db = __db;
    // The insertion adapter's bind fills placeholders 1 to 12 in the same order as the column list
    // in createQuery.
    this.__insertAdapterOfPacketEntity = new EntityInsertionAdapter<PacketEntity>(__db) {
      @Override
      public String createQuery() {
        // An id of 0 is turned into NULL by nullif, for example id 0 gives NULL and id 7 gives 7,
        // so a new entity can leave the key to the table; OR ABORT makes a conflict fail the
        // statement and throw.
        return "INSERT OR ABORT INTO `packet` (`id`,`packet_id`,`status`,`created_at`,`started_syncing_at`,`ended_syncing_at`,`failure_attempts`,`last_attempt_failure_reason`,`packet_sync_file`,`local_blacklisted_cards_list`,`synced_at`,`local_blacklisted_qrs_list`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Nullable strings get bindNull rather than bindString, since the statement is reused and
      // each slot must be set explicitly on every call.
      @Override
      public void bind(SupportSQLiteStatement stmt, PacketEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getPacketId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPacketId());
        }
        // The status is stored as whatever string Converters produces; reads decode it with
        // toPacketStatus, so both directions must agree for a row to round-trip.
        final String _tmp = Converters.INSTANCE.fromPacketStatus(value.getSyncStatus());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        if (value.getStartedSyncingAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartedSyncingAt());
        }
        if (value.getEndedSyncingAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndedSyncingAt());
        }
        // Primitive fields, id and failure count, are bound directly with no null branch.
        stmt.bindLong(7, value.getFailedAttempts());
        if (value.getLastFailedAttemptReason() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastFailedAttemptReason());
        }
        if (value.getPacketSyncFile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPacketSyncFile());
        }
        // Each id list is stored as a single string column; a null encoding becomes SQL NULL.
        final String _tmp_1 = Converters.INSTANCE.fromLongList(value.getLocalBlacklistedCardList());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        // The synced-at time is stored as the string fromDate returns, and read back with toDate.
        final String _tmp_2 = Converters.INSTANCE.fromDate(value.getSyncedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3 = Converters.INSTANCE.fromLongList(value.getLocalBlacklistedQRList());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
      }
    };
    // Only the id is bound, so a delete removes at most the one row with that key and does nothing
    // if none matches.
    this.__deletionAdapterOfPacketEntity = new EntityDeletionOrUpdateAdapter<PacketEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `packet` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PacketEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Binds the same twelve values as the insert adapter, plus the id again as the thirteenth
    // placeholder for the WHERE clause.
    this.__updateAdapterOfPacketEntity = new EntityDeletionOrUpdateAdapter<PacketEntity>(__db) {
      @Override
      public String createQuery() {
        // The id appears both in SET and in WHERE; both are bound from getId, so the key never
        // actually changes, for example id 5 sets id = 5 WHERE id = 5.
        return "UPDATE OR ABORT `packet` SET `id` = ?,`packet_id` = ?,`status` = ?,`created_at` = ?,`started_syncing_at` = ?,`ended_syncing_at` = ?,`failure_attempts` = ?,`last_attempt_failure_reason` = ?,`packet_sync_file` = ?,`local_blacklisted_cards_list` = ?,`synced_at` = ?,`local_blacklisted_qrs_list` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PacketEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getPacketId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPacketId());
        }
        final String _tmp = Converters.INSTANCE.fromPacketStatus(value.getSyncStatus());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getCreatedAt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getCreatedAt());
        }
        if (value.getStartedSyncingAt() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStartedSyncingAt());
        }
        if (value.getEndedSyncingAt() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getEndedSyncingAt());
        }
        stmt.bindLong(7, value.getFailedAttempts());
        if (value.getLastFailedAttemptReason() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLastFailedAttemptReason());
        }
        if (value.getPacketSyncFile() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPacketSyncFile());
        }
        final String _tmp_1 = Converters.INSTANCE.fromLongList(value.getLocalBlacklistedCardList());
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, _tmp_1);
        }
        final String _tmp_2 = Converters.INSTANCE.fromDate(value.getSyncedAt());
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, _tmp_2);
        }
        final String _tmp_3 = Converters.INSTANCE.fromLongList(value.getLocalBlacklistedQRList());
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, _tmp_3);
        }
        // Placeholder 13 feeds the WHERE clause; if this bind were dropped the statement would
        // match no row.
        stmt.bindLong(13, value.getId());
      }
    };
  }

  /**
   * Returns the row id SQLite assigned, which for an entity with id 0 is the newly generated key
   * rather than 0.
   */
  @Override
  public long insertEntity(PacketEntity attachment) {
    return insert(attachment);
  }

  /**
   * Runs the delete in its own transaction; the affected row count from handle is dropped, so a
   * missing row is not reported.
   */
  @Override
  public void deleteEntity(PacketEntity attachment) {
    // Fails fast when called from inside a Room suspending transaction, where these blocking calls
    // are not allowed.
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      this.__deletionAdapterOfPacketEntity.handle(attachment);
      // Marking success before endTransaction is what commits; if handle throws, this line is
      // skipped and endTransaction rolls back.
      this.db.setTransactionSuccessful();
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Returns the number of rows changed, 1 when a row with the entity's id exists and 0 otherwise.
   */
  @Override
  public int updateEntity(PacketEntity attachment) {
    return update(attachment);
  }

  /**
   * Wraps insertAndReturnId in a transaction so a thrown conflict from OR ABORT leaves nothing
   * written.
   */
  private long insert(PacketEntity attachment) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      // The result is captured before setTransactionSuccessful so that it can be returned after
      // the finally block closes the transaction.
      long _result = this.__insertAdapterOfPacketEntity.insertAndReturnId(attachment);
      this.db.setTransactionSuccessful();
      return _result;
    } finally {
      // Always runs, committing only when setTransactionSuccessful was reached, otherwise rolling
      // back and letting the exception propagate.
      this.db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insert, but returns the count of updated rows that handle reports.
   */
  private int update(PacketEntity attachment) {
    this.db.assertNotSuspendingTransaction();
    this.db.beginTransaction();
    try {
      int _total = this.__updateAdapterOfPacketEntity.handle(attachment);
      this.db.setTransactionSuccessful();
      return _total;
    } finally {
      this.db.endTransaction();
    }
  }

  /**
   * Looks up one packet by primary key and returns null when no row has that id.
   */
  @Override
  public PacketEntity getEntity(long id) {
    final String _sql = "SELECT * FROM packet WHERE id = ?";
    // Acquires a pooled query sized for one argument; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, id);
    this.db.assertNotSuspendingTransaction();
    // The false flag means no cancellation signal is attached, and the null leaves cancellation
    // unavailable for this query.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      // Columns are located by name, so the reads below do not depend on the table's column order;
      // a missing column throws here before any row is mapped.
      final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfStartedSyncingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_syncing_at");
      final int _cursorIndexOfEndedSyncingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_syncing_at");
      final int _cursorIndexOfFailedAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_attempts");
      final int _cursorIndexOfLastFailedAttemptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "last_attempt_failure_reason");
      final int _cursorIndexOfPacketSyncFile = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_sync_file");
      final int _cursorIndexOfLocalBlacklistedCardList = CursorUtil.getColumnIndexOrThrow(_cursor, "local_blacklisted_cards_list");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfLocalBlacklistedQRList = CursorUtil.getColumnIndexOrThrow(_cursor, "local_blacklisted_qrs_list");
      final PacketEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return below; only the
      // first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new PacketEntity();
        final long _tmpPackId;
        // The id is read as a primitive long with no null check.
        _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
        _result.setId(_tmpPackId);
        final String _tmpPacketId;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketId = null;
        } else {
          _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        }
        _result.setPacketId(_tmpPacketId);
        final PacketStatus _tmpSyncStatus;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        // The raw status string, possibly null, goes through toPacketStatus, so an unknown or null
        // value is whatever that converter returns for it.
        _tmpSyncStatus = Converters.INSTANCE.toPacketStatus(_tmp);
        _result.setSyncStatus(_tmpSyncStatus);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpStartedSyncingAt;
        if (_cursor.isNull(_cursorIndexOfStartedSyncingAt)) {
          _tmpStartedSyncingAt = null;
        } else {
          _tmpStartedSyncingAt = _cursor.getString(_cursorIndexOfStartedSyncingAt);
        }
        _result.setStartedSyncingAt(_tmpStartedSyncingAt);
        final String _tmpEndedSyncingAt;
        if (_cursor.isNull(_cursorIndexOfEndedSyncingAt)) {
          _tmpEndedSyncingAt = null;
        } else {
          _tmpEndedSyncingAt = _cursor.getString(_cursorIndexOfEndedSyncingAt);
        }
        _result.setEndedSyncingAt(_tmpEndedSyncingAt);
        final int _tmpFailedAttempts;
        // The failure count is read with getInt and no null branch, unlike the string columns
        // around it.
        _tmpFailedAttempts = _cursor.getInt(_cursorIndexOfFailedAttempts);
        _result.setFailedAttempts(_tmpFailedAttempts);
        final String _tmpLastFailedAttemptReason;
        if (_cursor.isNull(_cursorIndexOfLastFailedAttemptReason)) {
          _tmpLastFailedAttemptReason = null;
        } else {
          _tmpLastFailedAttemptReason = _cursor.getString(_cursorIndexOfLastFailedAttemptReason);
        }
        _result.setLastFailedAttemptReason(_tmpLastFailedAttemptReason);
        final String _tmpPacketSyncFile;
        if (_cursor.isNull(_cursorIndexOfPacketSyncFile)) {
          _tmpPacketSyncFile = null;
        } else {
          _tmpPacketSyncFile = _cursor.getString(_cursorIndexOfPacketSyncFile);
        }
        _result.setPacketSyncFile(_tmpPacketSyncFile);
        final List<Long> _tmpLocalBlacklistedCardList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocalBlacklistedCardList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLocalBlacklistedCardList);
        }
        // The stored string is decoded back into a list of longs, mirroring fromLongList in the
        // write adapters.
        _tmpLocalBlacklistedCardList = Converters.INSTANCE.toLongList(_tmp_1);
        _result.setLocalBlacklistedCardList(_tmpLocalBlacklistedCardList);
        final OffsetDateTime _tmpSyncedAt;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSyncedAt);
        }
        // toDate turns the stored string back into an OffsetDateTime, mirroring fromDate on the
        // write side.
        _tmpSyncedAt = Converters.INSTANCE.toDate(_tmp_2);
        _result.setSyncedAt(_tmpSyncedAt);
        final List<Long> _tmpLocalBlacklistedQRList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocalBlacklistedQRList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLocalBlacklistedQRList);
        }
        _tmpLocalBlacklistedQRList = Converters.INSTANCE.toLongList(_tmp_3);
        _result.setLocalBlacklistedQRList(_tmpLocalBlacklistedQRList);
      } else {
        // No matching row: callers get null rather than an empty entity.
        _result = null;
      }
      return _result;
    } finally {
      // Closes the cursor before returning the query to the pool, on both the success and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds a packet by its packet_id column; if several rows share that value, only the first the
   * cursor yields is returned, and without ORDER BY that order is not defined.
   */
  @Override
  public PacketEntity getEntity(String packetId) {
    final String _sql = "SELECT * FROM packet WHERE packet_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null packetId binds NULL, and in SQL packet_id = NULL is never true, so that case always
    // returns null.
    if (packetId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, packetId);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfStartedSyncingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_syncing_at");
      final int _cursorIndexOfEndedSyncingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_syncing_at");
      final int _cursorIndexOfFailedAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_attempts");
      final int _cursorIndexOfLastFailedAttemptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "last_attempt_failure_reason");
      final int _cursorIndexOfPacketSyncFile = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_sync_file");
      final int _cursorIndexOfLocalBlacklistedCardList = CursorUtil.getColumnIndexOrThrow(_cursor, "local_blacklisted_cards_list");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfLocalBlacklistedQRList = CursorUtil.getColumnIndexOrThrow(_cursor, "local_blacklisted_qrs_list");
      final PacketEntity _result;
      // Same single-row mapping as the lookup by id: the first row becomes the result, any further
      // rows are ignored.
      if(_cursor.moveToFirst()) {
        _result = new PacketEntity();
        final long _tmpPackId;
        _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
        _result.setId(_tmpPackId);
        final String _tmpPacketId;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketId = null;
        } else {
          _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        }
        _result.setPacketId(_tmpPacketId);
        final PacketStatus _tmpSyncStatus;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpSyncStatus = Converters.INSTANCE.toPacketStatus(_tmp);
        _result.setSyncStatus(_tmpSyncStatus);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpStartedSyncingAt;
        if (_cursor.isNull(_cursorIndexOfStartedSyncingAt)) {
          _tmpStartedSyncingAt = null;
        } else {
          _tmpStartedSyncingAt = _cursor.getString(_cursorIndexOfStartedSyncingAt);
        }
        _result.setStartedSyncingAt(_tmpStartedSyncingAt);
        final String _tmpEndedSyncingAt;
        if (_cursor.isNull(_cursorIndexOfEndedSyncingAt)) {
          _tmpEndedSyncingAt = null;
        } else {
          _tmpEndedSyncingAt = _cursor.getString(_cursorIndexOfEndedSyncingAt);
        }
        _result.setEndedSyncingAt(_tmpEndedSyncingAt);
        final int _tmpFailedAttempts;
        _tmpFailedAttempts = _cursor.getInt(_cursorIndexOfFailedAttempts);
        _result.setFailedAttempts(_tmpFailedAttempts);
        final String _tmpLastFailedAttemptReason;
        if (_cursor.isNull(_cursorIndexOfLastFailedAttemptReason)) {
          _tmpLastFailedAttemptReason = null;
        } else {
          _tmpLastFailedAttemptReason = _cursor.getString(_cursorIndexOfLastFailedAttemptReason);
        }
        _result.setLastFailedAttemptReason(_tmpLastFailedAttemptReason);
        final String _tmpPacketSyncFile;
        if (_cursor.isNull(_cursorIndexOfPacketSyncFile)) {
          _tmpPacketSyncFile = null;
        } else {
          _tmpPacketSyncFile = _cursor.getString(_cursorIndexOfPacketSyncFile);
        }
        _result.setPacketSyncFile(_tmpPacketSyncFile);
        final List<Long> _tmpLocalBlacklistedCardList;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfLocalBlacklistedCardList)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfLocalBlacklistedCardList);
        }
        _tmpLocalBlacklistedCardList = Converters.INSTANCE.toLongList(_tmp_1);
        _result.setLocalBlacklistedCardList(_tmpLocalBlacklistedCardList);
        final OffsetDateTime _tmpSyncedAt;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfSyncedAt);
        }
        _tmpSyncedAt = Converters.INSTANCE.toDate(_tmp_2);
        _result.setSyncedAt(_tmpSyncedAt);
        final List<Long> _tmpLocalBlacklistedQRList;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfLocalBlacklistedQRList)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfLocalBlacklistedQRList);
        }
        _tmpLocalBlacklistedQRList = Converters.INSTANCE.toLongList(_tmp_3);
        _result.setLocalBlacklistedQRList(_tmpLocalBlacklistedQRList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one packet with the given status, or null; with several matches the row chosen depends
   * on the cursor order, since the query has no ORDER BY.
   */
  @Override
  public PacketEntity getEntity(PacketStatus status) {
    final String _sql = "SELECT * FROM packet WHERE status = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The argument is encoded with the same converter used on write, so the comparison is between
    // stored strings; a null encoding binds NULL and matches no row.
    final String _tmp = Converters.INSTANCE.fromPacketStatus(status);
    if (_tmp == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, _tmp);
    }
    this.db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfStartedSyncingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_syncing_at");
      final int _cursorIndexOfEndedSyncingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_syncing_at");
      final int _cursorIndexOfFailedAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_attempts");
      final int _cursorIndexOfLastFailedAttemptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "last_attempt_failure_reason");
      final int _cursorIndexOfPacketSyncFile = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_sync_file");
      final int _cursorIndexOfLocalBlacklistedCardList = CursorUtil.getColumnIndexOrThrow(_cursor, "local_blacklisted_cards_list");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfLocalBlacklistedQRList = CursorUtil.getColumnIndexOrThrow(_cursor, "local_blacklisted_qrs_list");
      final PacketEntity _result;
      // Mapping is the same as the other single-row lookups, with the temporaries renumbered
      // because _tmp already holds the encoded query argument.
      if(_cursor.moveToFirst()) {
        _result = new PacketEntity();
        final long _tmpPackId;
        _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
        _result.setId(_tmpPackId);
        final String _tmpPacketId;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketId = null;
        } else {
          _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        }
        _result.setPacketId(_tmpPacketId);
        final PacketStatus _tmpSyncStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpSyncStatus = Converters.INSTANCE.toPacketStatus(_tmp_1);
        _result.setSyncStatus(_tmpSyncStatus);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _result.setCreatedAt(_tmpCreatedAt);
        final String _tmpStartedSyncingAt;
        if (_cursor.isNull(_cursorIndexOfStartedSyncingAt)) {
          _tmpStartedSyncingAt = null;
        } else {
          _tmpStartedSyncingAt = _cursor.getString(_cursorIndexOfStartedSyncingAt);
        }
        _result.setStartedSyncingAt(_tmpStartedSyncingAt);
        final String _tmpEndedSyncingAt;
        if (_cursor.isNull(_cursorIndexOfEndedSyncingAt)) {
          _tmpEndedSyncingAt = null;
        } else {
          _tmpEndedSyncingAt = _cursor.getString(_cursorIndexOfEndedSyncingAt);
        }
        _result.setEndedSyncingAt(_tmpEndedSyncingAt);
        final int _tmpFailedAttempts;
        _tmpFailedAttempts = _cursor.getInt(_cursorIndexOfFailedAttempts);
        _result.setFailedAttempts(_tmpFailedAttempts);
        final String _tmpLastFailedAttemptReason;
        if (_cursor.isNull(_cursorIndexOfLastFailedAttemptReason)) {
          _tmpLastFailedAttemptReason = null;
        } else {
          _tmpLastFailedAttemptReason = _cursor.getString(_cursorIndexOfLastFailedAttemptReason);
        }
        _result.setLastFailedAttemptReason(_tmpLastFailedAttemptReason);
        final String _tmpPacketSyncFile;
        if (_cursor.isNull(_cursorIndexOfPacketSyncFile)) {
          _tmpPacketSyncFile = null;
        } else {
          _tmpPacketSyncFile = _cursor.getString(_cursorIndexOfPacketSyncFile);
        }
        _result.setPacketSyncFile(_tmpPacketSyncFile);
        final List<Long> _tmpLocalBlacklistedCardList;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocalBlacklistedCardList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfLocalBlacklistedCardList);
        }
        _tmpLocalBlacklistedCardList = Converters.INSTANCE.toLongList(_tmp_2);
        _result.setLocalBlacklistedCardList(_tmpLocalBlacklistedCardList);
        final OffsetDateTime _tmpSyncedAt;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSyncedAt);
        }
        _tmpSyncedAt = Converters.INSTANCE.toDate(_tmp_3);
        _result.setSyncedAt(_tmpSyncedAt);
        final List<Long> _tmpLocalBlacklistedQRList;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLocalBlacklistedQRList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLocalBlacklistedQRList);
        }
        _tmpLocalBlacklistedQRList = Converters.INSTANCE.toLongList(_tmp_4);
        _result.setLocalBlacklistedQRList(_tmpLocalBlacklistedQRList);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every packet whose status is in the given list, as a new list in cursor order; a null
   * list throws at size().
   */
  @Override
  public List<PacketEntity> retrieveAllPackets(List<? extends PacketStatus> status) {
    StringBuilder _stringBuilder = new StringBuilder();
    // The SQL is built at call time because the number of placeholders depends on the list, for
    // example three statuses give IN (?,?,?).
    _stringBuilder.append("SELECT * FROM packet WHERE status in (");
    final int _inputSize = status.size();
    // placeholders for the IN clause, one per status
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // One bound argument per status and none besides, so the pooled query is acquired with exactly
    // that many slots.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Binds statuses in list order starting at index 1, matching the placeholders appended above;
    // duplicate statuses are bound twice and change nothing in the result.
    for (PacketStatus _item : status) {
      final String _tmp = Converters.INSTANCE.fromPacketStatus(_item);
      if (_tmp == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _tmp);
      }
      _argIndex++;
    }
    this.db.assertNotSuspendingTransaction();
    // An empty status list yields IN (), which SQLite treats as matching nothing, so the method
    // returns an empty list.
    final Cursor _cursor = DBUtil.query(this.db, _statement, false, null);
    try {
      final int _cursorIndexOfPackId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPacketId = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfStartedSyncingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "started_syncing_at");
      final int _cursorIndexOfEndedSyncingAt = CursorUtil.getColumnIndexOrThrow(_cursor, "ended_syncing_at");
      final int _cursorIndexOfFailedAttempts = CursorUtil.getColumnIndexOrThrow(_cursor, "failure_attempts");
      final int _cursorIndexOfLastFailedAttemptReason = CursorUtil.getColumnIndexOrThrow(_cursor, "last_attempt_failure_reason");
      final int _cursorIndexOfPacketSyncFile = CursorUtil.getColumnIndexOrThrow(_cursor, "packet_sync_file");
      final int _cursorIndexOfLocalBlacklistedCardList = CursorUtil.getColumnIndexOrThrow(_cursor, "local_blacklisted_cards_list");
      final int _cursorIndexOfSyncedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "synced_at");
      final int _cursorIndexOfLocalBlacklistedQRList = CursorUtil.getColumnIndexOrThrow(_cursor, "local_blacklisted_qrs_list");
      // Presized to the cursor's row count so adding every row needs no resizing.
      final List<PacketEntity> _result = new ArrayList<PacketEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so this loop visits every row once, and each row
      // becomes a fresh PacketEntity.
      while(_cursor.moveToNext()) {
        final PacketEntity _item_1;
        _item_1 = new PacketEntity();
        final long _tmpPackId;
        _tmpPackId = _cursor.getLong(_cursorIndexOfPackId);
        _item_1.setId(_tmpPackId);
        final String _tmpPacketId;
        if (_cursor.isNull(_cursorIndexOfPacketId)) {
          _tmpPacketId = null;
        } else {
          _tmpPacketId = _cursor.getString(_cursorIndexOfPacketId);
        }
        _item_1.setPacketId(_tmpPacketId);
        final PacketStatus _tmpSyncStatus;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfStatus);
        }
        _tmpSyncStatus = Converters.INSTANCE.toPacketStatus(_tmp_1);
        _item_1.setSyncStatus(_tmpSyncStatus);
        final String _tmpCreatedAt;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _tmpCreatedAt = null;
        } else {
          _tmpCreatedAt = _cursor.getString(_cursorIndexOfCreatedAt);
        }
        _item_1.setCreatedAt(_tmpCreatedAt);
        final String _tmpStartedSyncingAt;
        if (_cursor.isNull(_cursorIndexOfStartedSyncingAt)) {
          _tmpStartedSyncingAt = null;
        } else {
          _tmpStartedSyncingAt = _cursor.getString(_cursorIndexOfStartedSyncingAt);
        }
        _item_1.setStartedSyncingAt(_tmpStartedSyncingAt);
        final String _tmpEndedSyncingAt;
        if (_cursor.isNull(_cursorIndexOfEndedSyncingAt)) {
          _tmpEndedSyncingAt = null;
        } else {
          _tmpEndedSyncingAt = _cursor.getString(_cursorIndexOfEndedSyncingAt);
        }
        _item_1.setEndedSyncingAt(_tmpEndedSyncingAt);
        final int _tmpFailedAttempts;
        _tmpFailedAttempts = _cursor.getInt(_cursorIndexOfFailedAttempts);
        _item_1.setFailedAttempts(_tmpFailedAttempts);
        final String _tmpLastFailedAttemptReason;
        if (_cursor.isNull(_cursorIndexOfLastFailedAttemptReason)) {
          _tmpLastFailedAttemptReason = null;
        } else {
          _tmpLastFailedAttemptReason = _cursor.getString(_cursorIndexOfLastFailedAttemptReason);
        }
        _item_1.setLastFailedAttemptReason(_tmpLastFailedAttemptReason);
        final String _tmpPacketSyncFile;
        if (_cursor.isNull(_cursorIndexOfPacketSyncFile)) {
          _tmpPacketSyncFile = null;
        } else {
          _tmpPacketSyncFile = _cursor.getString(_cursorIndexOfPacketSyncFile);
        }
        _item_1.setPacketSyncFile(_tmpPacketSyncFile);
        final List<Long> _tmpLocalBlacklistedCardList;
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfLocalBlacklistedCardList)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfLocalBlacklistedCardList);
        }
        _tmpLocalBlacklistedCardList = Converters.INSTANCE.toLongList(_tmp_2);
        _item_1.setLocalBlacklistedCardList(_tmpLocalBlacklistedCardList);
        final OffsetDateTime _tmpSyncedAt;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfSyncedAt)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfSyncedAt);
        }
        _tmpSyncedAt = Converters.INSTANCE.toDate(_tmp_3);
        _item_1.setSyncedAt(_tmpSyncedAt);
        final List<Long> _tmpLocalBlacklistedQRList;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfLocalBlacklistedQRList)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfLocalBlacklistedQRList);
        }
        _tmpLocalBlacklistedQRList = Converters.INSTANCE.toLongList(_tmp_4);
        _item_1.setLocalBlacklistedQRList(_tmpLocalBlacklistedQRList);
        // Rows with the same status are not merged; each one becomes its own list entry.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists converter classes to be supplied from outside; it is empty because this class calls the
   * Converters singleton directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Appends one card id to the packet's list and rewrites the packet's row, for example [4, 9]
   * plus 12 gives [4, 9, 12]; an id already present is added again.
   */
  @Override
  public void addLocalBlacklistCardEntity(PacketEntity openPacket, long cardEntity) {
    // toMutableList builds a new list, so the add below does not write into the list the entity
    // held before.
    List<Long> ids = CollectionsKt.toMutableList(openPacket.getLocalBlacklistedCardList());
    ids.add(cardEntity);
    openPacket.setLocalBlacklistedCardList(ids);
    // The entity is changed before the write, so if the update throws or finds no row, the passed
    // object still holds the new id while the table does not.
    updateEntity(openPacket);
  }

  /**
   * Same steps as the card variant but for the QR id list: copy, append the id, store it back on
   * the entity, then update the whole row.
   */
  @Override
  public void addLocalBlacklistQREntity(PacketEntity openPacket, long qrEntity) {
    List<Long> ids = CollectionsKt.toMutableList(openPacket.getLocalBlacklistedQRList());
    ids.add(qrEntity);
    openPacket.setLocalBlacklistedQRList(ids);
    // Rewrites every column from the in-memory entity, so any field changed elsewhere on
    // openPacket is written too.
    updateEntity(openPacket);
  }
}
