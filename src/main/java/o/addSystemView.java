/*
 * Holds a verifyDrawable size fixed at construction and a public Matrix that callers assign later.
 */
package o;

import android.graphics.Matrix;
import android.graphics.PointF;

public final class addSystemView extends setActionBarHideOffset {
    public Matrix matrix;
    public final verifyDrawable size;

    static {
        new PointF(2.0f, 2.0f);
    }

    public addSystemView(verifyDrawable size) {
        this.size = size;
    }
}
