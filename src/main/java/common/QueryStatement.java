/*
 * A SQL query with its bound arguments, taken from Room's shared pool (RoomSQLiteQuery) under the
 * name the debug SDK's DAO code uses: acquire takes one, release gives it back.
 */
package common;

import androidx.room.RoomSQLiteQuery;

public final class QueryStatement extends o.capturePropagationValues {

    private QueryStatement(RoomSQLiteQuery query) {
        super(query);
    }

    /** RoomSQLiteQuery.acquire: a query for sql with argumentCount arguments still to bind. */
    public static QueryStatement acquire(String sql, int argumentCount) {
        return new QueryStatement(RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
