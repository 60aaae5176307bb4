package app;

import android.content.Context;
import android.widget.ImageView;

/** The Wi-Fi signal indicator: WifiIconLoader shows the icon for a signal state in its holder. */
public final class WifiIndicator {
    private WifiIndicator() {
    }

    /** The context to load the icon with and the view that shows it. */
    public static final class Holder {
        public Context context;
        public ImageView wifiIcon;

        public Holder(Context context, ImageView wifiIcon) {
            this.context = context;
            this.wifiIcon = wifiIcon;
        }
    }
}
