/*
 * Begins a transaction on the held SQLiteDatabase each time valueOf runs and returns null. Nothing
 * here ends that transaction.
 */
package o;

import android.database.sqlite.SQLiteDatabase;

final class TransactionStarter implements getFatal.ReaderException {
    private final SQLiteDatabase database;

    TransactionStarter(SQLiteDatabase database) {
        this.database = database;
    }

    public final Object valueOf() {
        this.database.beginTransaction();
        return null;
    }
}
