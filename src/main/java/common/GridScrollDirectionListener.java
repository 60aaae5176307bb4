package common;

import android.content.Context;

/**
 * Stores the last direction as exactly "Up" or "Down". The snap listeners compare against these
 * strings.
 */
final class GridScrollDirectionListener extends ScrollDirectionListener {
    private GridPageFragment owner;

    GridScrollDirectionListener(GridPageFragment main, Context context) {
        super(context);
        owner = main;
    }

    @Override
    public final void onScrollUp() {
        super.onScrollUp();
        boolean TAG = AppConfig.DEBUG;
        owner.scrollDirection = "Up";
    }


    @Override
    public final void onScrollDown() {
        super.onScrollDown();
        boolean TAG = AppConfig.DEBUG;
        owner.scrollDirection = "Down";
    }
}
