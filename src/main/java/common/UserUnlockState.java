/*
 * Reports whether the calling user is unlocked by asking the system UserManager through a nested
 * helper.
 */
package common;

import android.content.Context;
import android.os.UserManager;

public class UserUnlockState {
    public static boolean isUserUnlocked(Context context) {
        return Impl.isUserUnlocked(context);
    }


    static class Impl {
        static boolean isUserUnlocked(Context context) {
            return context.getSystemService(UserManager.class).isUserUnlocked();
        }
    }
}
