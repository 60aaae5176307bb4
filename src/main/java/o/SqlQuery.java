/*
 * A SQL query with its bound arguments, taken from Room's shared pool (RoomSQLiteQuery) under the
 * name the generated DAO code uses: valueOf and acquire take one, release gives it back; sql is its SQL text.
 */
package o;

import androidx.room.RoomSQLiteQuery;

public final class SqlQuery extends capturePropagationValues {
    /** The SQL text of the query. */
    public final String sql;

    private SqlQuery(RoomSQLiteQuery query) {
        super(query);
        this.sql = query.getSql();
    }

    /** RoomSQLiteQuery.acquire: a query for sql with argumentCount arguments still to bind. */
    public static SqlQuery valueOf(String sql, int argumentCount) {
        return new SqlQuery(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    /** RoomSQLiteQuery.acquire: a query for sql with argumentCount arguments still to bind. */
    public static SqlQuery acquire(String sql, int argumentCount) {
        return new SqlQuery(RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
