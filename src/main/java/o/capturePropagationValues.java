/*
 * A SQL query with its bound arguments, taken from Room's shared pool (RoomSQLiteQuery) under the
 * name the SDKs' generated DAO code uses: valueOf acquires one, HWType releases it to the pool;
 * the field valueOf holds its SQL text.
 */
package o;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteProgram;

public class capturePropagationValues extends common.SqlQuery {
    private final RoomSQLiteQuery query;

    /** The SQL text of the query (RoomSQLiteQuery.sql). */
    public final String valueOf;

    protected capturePropagationValues(RoomSQLiteQuery query) {
        this.query = query;
        this.valueOf = query.getSql();
    }

    /** RoomSQLiteQuery.acquire: a query for sql with argumentCount arguments still to bind. */
    public static capturePropagationValues valueOf(String sql, int argumentCount) {
        return new capturePropagationValues(RoomSQLiteQuery.acquire(sql, argumentCount));
    }

    /** RoomSQLiteQuery.release: gives the query back to the pool. */
    public void HWType() {
        query.release();
    }

    @Override
    public void release() {
        query.release();
    }

    @Override
    public String getSql() {
        return query.getSql();
    }

    @Override
    public int getArgCount() {
        return query.getArgCount();
    }

    @Override
    public void bindTo(SupportSQLiteProgram statement) {
        query.bindTo(statement);
    }

    @Override
    public void bindNull(int index) {
        query.bindNull(index);
    }

    @Override
    public void bindLong(int index, long value) {
        query.bindLong(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        query.bindDouble(index, value);
    }

    @Override
    public void bindString(int index, String value) {
        query.bindString(index, value);
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        query.bindBlob(index, value);
    }

    @Override
    public void clearBindings() {
        query.clearBindings();
    }

    @Override
    public void close() {
        query.close();
    }
}
