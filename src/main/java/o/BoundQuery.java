/*
 * A SQL query with its bound arguments, taken from Room's shared pool (RoomSQLiteQuery) under the
 * name the generated DAO code uses: acquire and valueOf take one, release gives it back.
 */
package o;

import androidx.room.RoomSQLiteQuery;

public final class BoundQuery extends capturePropagationValues {

    private BoundQuery(RoomSQLiteQuery query) {
        super(query);
    }

    /** RoomSQLiteQuery.acquire: a query for sql with argumentCount arguments still to bind. */
    public static BoundQuery acquire(String sql, int argumentCount) {
        return new BoundQuery(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    /** RoomSQLiteQuery.acquire: a query for sql with argumentCount arguments still to bind. */
    public static BoundQuery valueOf(String sql, int argumentCount) {
        return new BoundQuery(RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
