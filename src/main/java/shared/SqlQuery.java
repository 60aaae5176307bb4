/*
 * A SQL query with its bound arguments, taken from Room's shared pool (RoomSQLiteQuery) under the
 * name the debug SDK's DAO code uses: acquire takes one, release gives it back.
 */
package shared;

import androidx.room.RoomSQLiteQuery;

public final class SqlQuery extends o.capturePropagationValues {

    private SqlQuery(RoomSQLiteQuery query) {
        super(query);
    }

    /** RoomSQLiteQuery.acquire: a query for sql with argumentCount arguments still to bind. */
    public static SqlQuery acquire(String sql, int argumentCount) {
        return new SqlQuery(RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
