/*
 * Room's entry point for building a database (Room.databaseBuilder) under the name some of the
 * SDKs call.
 */
package common;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class RoomHelper {
    private RoomHelper() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> type, String name) {
        return Room.databaseBuilder(context, type, name);
    }
}
