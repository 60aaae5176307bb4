/*
 * Wraps one WorkManager WorkDatabase reference in a final field that other code can read.
 */
package common;

public final class WorkDatabaseHolder {
    public final androidx.work.impl.WorkDatabase database;

    public WorkDatabaseHolder(androidx.work.impl.WorkDatabase workDatabase) {
        this.database = workDatabase;
    }
}
