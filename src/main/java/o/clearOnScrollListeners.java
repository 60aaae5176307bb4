package o;

import android.content.Context;

/** androidx.core's ContextCompat under the name the point of sale's screens call it by: hands each call on. */
public final class clearOnScrollListeners {
    private clearOnScrollListeners() {
    }

    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
