/*
 * Room's entry point for building a database (Room.databaseBuilder) under the name the SDKs call.
 */
package o;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public final class RoomCompat {
    private RoomCompat() {
    }

    public static <T extends RoomDatabase> RoomDatabase.Builder<T> databaseBuilder(Context context, Class<T> type, String name) {
        return Room.databaseBuilder(context, type, name);
    }
}
