/*
 * A SQL query with its bound arguments taken from Room's pool (RoomSQLiteQuery), under the name
 * some of the SDKs' DAO code types it with: acquire takes one, release gives it back.
 */
package common;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

public abstract class SqlQuery implements SupportSQLiteQuery, SupportSQLiteProgram {

    /** RoomSQLiteQuery.acquire. */
    public static SqlQuery acquire(String sql, int argumentCount) {
        return o.capturePropagationValues.valueOf(sql, argumentCount);
    }

    /** RoomSQLiteQuery.release. */
    public abstract void release();
}
