/*
 * A View that, in each of its three constructors, tints any background it already has with the
 * colorPrimary resource color. The superclass constructor sets the background first, so the tint
 * reaches a background given in XML or a style. A view with no background is left untouched.
 */
package o;

import android.view.View;
import androidx.core.content.ContextCompat;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.solsafen.xippos.R;

public class PrimaryTintedView extends View {


    public PrimaryTintedView(Context context) {
        super(context);
        // With no background, getBackground returns null and there is nothing to tint.
        Drawable myDrawable = this.getBackground();
        if (myDrawable != null) {
            // SRC_ATOP paints the color only over the drawable's non-transparent pixels, so the
            // drawable keeps its shape and alpha.
            myDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
            this.setBackground(myDrawable);
        }
    }

    public PrimaryTintedView(Context context, AttributeSet attrs) {
        // The attrs let super load a layout-declared background, which is why getBackground can be
        // non-null here.
        super(context, attrs);
        Drawable myDrawable = this.getBackground();
        if (myDrawable != null) {
            myDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
            this.setBackground(myDrawable);
        }

    }

    public PrimaryTintedView(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr lets a theme style supply the background that is then tinted.
        super(context, attrs, defStyleAttr);
        Drawable myDrawable = this.getBackground();
        if (myDrawable != null) {
            myDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.colorPrimary), android.graphics.PorterDuff.Mode.SRC_ATOP);
            this.setBackground(myDrawable);
        }
    }
}
