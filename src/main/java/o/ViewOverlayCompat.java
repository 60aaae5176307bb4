/*
 * Overlay contract: add a drawable, query the host view and the overlay state, and set bounds from
 * four ints.
 */
package o;

import android.graphics.drawable.Drawable;
import android.view.View;

interface ViewOverlayCompat {
    void add(Drawable drawable);

    Drawable getDrawable();

    View getHostView();

    boolean hasOverlay();

    boolean isEmpty();

    void setBounds(int i, int i2, int i3, int i4);
}
