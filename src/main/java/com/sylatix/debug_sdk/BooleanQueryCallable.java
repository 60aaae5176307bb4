/*
 * Runs a prepared Room query against the holder's database and turns the first column of the first
 * row into a Boolean. It throws instead of returning null when there is no row or the column is
 * NULL.
 */
package com.sylatix.debug_sdk;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.EmptyResultSetException;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class BooleanQueryCallable implements Callable {
	public final DebugDaoHolder database;
	public final RoomSQLiteQuery statement;

	public BooleanQueryCallable(final DebugDaoHolder database, final RoomSQLiteQuery sqlQuery) {
		this.database = database;
		this.statement = sqlQuery;
	}
	@Override
	public final Object call() {
		// The cursor is opened here and closed in the finally block, so it is released whether the
		// method returns or throws.
		final Cursor query = DBUtil.query(this.database.database, this.statement, false, null);
		try {
			Boolean value;
			// An int column maps to a Boolean: 0 gives false and 5 gives true. An empty result and
			// a NULL column both leave value null, which leads to the exceptions below.
			if (query.moveToFirst()) {
				Integer n;
				if (query.isNull(0)) {
					n = null;
				} else {
					n = query.getInt(0);
				}
				if (n != null) {
					value = (n != 0);
				} else {
					value = null;
				}
			} else {
				value = null;
			}
			if (value != null) {
				return value;
			}
			// The error message carries the SQL text when the statement has one.
			String sql = this.statement.getSql();
			if (sql != null) {
				throw new EmptyResultSetException("Query returned empty result set: ".concat(sql));
			}
			throw new IllegalStateException("Required value was null.");
		} finally {
			query.close();
		}
	}
	@Override
	public final void finalize() {
		statement.release();
	}
}
