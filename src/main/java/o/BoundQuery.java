/*
 * A pooled Room query (RoomSQLiteQuery) under the name the IT2 permutation loader acquires it by:
 * valueOf is RoomSQLiteQuery.acquire.
 */
package o;

import androidx.room.RoomSQLiteQuery;

public final class BoundQuery extends capturePropagationValues {

    private BoundQuery(RoomSQLiteQuery query) {
        super(query);
    }

    /** RoomSQLiteQuery.acquire: a query for sql with argumentCount arguments still to bind. */
    public static BoundQuery valueOf(String sql, int argumentCount) {
        return new BoundQuery(RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
