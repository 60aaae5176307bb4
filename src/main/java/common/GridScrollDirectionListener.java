/*
 * Turns the superclass's scroll-up and scroll-down callbacks into the owning GridPageFragment's
 * scrollDirection, set to "Up" or "Down". The snap listeners read that value when scrolling stops,
 * and it stays until the opposite callback arrives.
 */
package common;

import o.ModuleInstallStatusUpdate$InstallState;
import android.content.Context;

final class GridScrollDirectionListener extends ModuleInstallStatusUpdate$InstallState {
    private GridPageFragment owner;

    GridScrollDirectionListener(GridPageFragment main, Context context) {
        super(context);
        owner = main;
    }

    @Override
    public final void onScrollUpThreshold() {
        super.onScrollUpThreshold();
        boolean TAG = AppConfig.DEBUG;
        owner.scrollDirection = "Up";
    }


    @Override
    public final void onScrollDownThreshold() {
        super.onScrollDownThreshold();
        boolean TAG = AppConfig.DEBUG;
        owner.scrollDirection = "Down";
    }
}
