/*
 * A statement that Room compiles once and hands out again (SharedSQLiteStatement, as
 * SharedStatement) under the second name the generated DAO code extends.
 */
package o;

import androidx.room.RoomDatabase;

public abstract class createAnimator extends SharedStatement {

    public createAnimator(RoomDatabase database) {
        super(database);
    }
}
