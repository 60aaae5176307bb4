/*
 * A pooled Room query (RoomSQLiteQuery) under the second name the SDKs' DAO code acquires it by.
 */
package o;

import androidx.room.RoomSQLiteQuery;

public final class RoomSqlQuery extends capturePropagationValues {

    private RoomSqlQuery(RoomSQLiteQuery query) {
        super(query);
    }

    /** RoomSQLiteQuery.acquire. */
    public static RoomSqlQuery acquire(String sql, int argumentCount) {
        return new RoomSqlQuery(RoomSQLiteQuery.acquire(sql, argumentCount));
    }
}
