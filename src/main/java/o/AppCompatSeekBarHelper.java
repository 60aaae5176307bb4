/*
 * Adds tick-mark drawing and tinting to a SeekBar, on top of ProgressBarHelper's attribute
 * handling. loadFromAttributes reads the thumb, the tick mark, and the tick mark's tint list and
 * mode. setTickMark swaps the drawable and re-applies the stored tint. drawableStateChanged and
 * jumpToCurrentState keep the tick mark in step with the view's state, and drawTickMarks paints
 * one mark per step across the padded width. The two has-tint flags record that a tint was given,
 * so a null tint list is still applied.
 */
package o;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.R;

class AppCompatSeekBarHelper extends ProgressBarHelper {
    private boolean mHasTickMarkTint = false;
    private boolean mHasTickMarkTintMode = false;
    private Drawable mTickMark;
    private ColorStateList mTickMarkTintList = null;
    private PorterDuff.Mode mTickMarkTintMode = null;
    private final SeekBar mView;

    AppCompatSeekBarHelper(SeekBar view) {
        super(view);
        this.mView = view;
    }

    @Override
    void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        super.loadFromAttributes(attributeSet, defStyleAttr);
        StyledAttributes attributes = StyledAttributes.obtain(this.mView.getContext(), attributeSet, R.styleable.AppCompatSeekBar, defStyleAttr, 0);
        View view = this.mView;
        ViewSupport.saveAttributeData(view, view.getContext(), R.styleable.AppCompatSeekBar, attributeSet, attributes.typedArray, defStyleAttr, 0);
        Drawable thumb = attributes.getDrawable(R.styleable.AppCompatSeekBar_android_thumb);
        if (thumb != null) {
            this.mView.setThumb(thumb);
        }
        setTickMark(attributes.getKnownDrawable(R.styleable.AppCompatSeekBar_tickMark));
        if (attributes.typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTintMode)) {
            this.mTickMarkTintMode = TintModes.parse(attributes.typedArray.getInt(R.styleable.AppCompatSeekBar_tickMarkTintMode, -1), this.mTickMarkTintMode);
            this.mHasTickMarkTintMode = true;
        }
        if (attributes.typedArray.hasValue(R.styleable.AppCompatSeekBar_tickMarkTint)) {
            this.mTickMarkTintList = attributes.getColorStateList(R.styleable.AppCompatSeekBar_tickMarkTint);
            this.mHasTickMarkTint = true;
        }
        attributes.typedArray.recycle();
        // setTickMark ran above before the tint fields were filled, so its own tint pass used the
        // old values; this call applies the ones just read.
        applyTickMarkTint();
    }

    void setTickMark(Drawable tickMark) {
        Drawable drawable = this.mTickMark;
        if (drawable != null) {
            // Detaches the old drawable so its invalidations no longer reach this view.
            drawable.setCallback(null);
        }
        this.mTickMark = tickMark;
        if (tickMark != null) {
            // The view becomes the callback, so invalidations from the drawable redraw the seek
            // bar.
            tickMark.setCallback(this.mView);
            DrawableTinting.setLayoutDirection(tickMark, ViewSupport.getLayoutDirection(this.mView));
            if (tickMark.isStateful()) {
                tickMark.setState(this.mView.getDrawableState());
            }
            applyTickMarkTint();
        }
        this.mView.invalidate();
    }

    private void applyTickMarkTint() {
        Drawable drawable = this.mTickMark;
        if (drawable != null && (this.mHasTickMarkTint || this.mHasTickMarkTintMode)) {
            // Mutating first keeps the tint off other users of the same drawable state; the
            // wrapper replaces mTickMark, so later calls tint the wrapper.
            Drawable wrapped = DrawableTinting.wrap(drawable.mutate());
            this.mTickMark = wrapped;
            if (this.mHasTickMarkTint) {
                DrawableTinting.setTintList(wrapped, this.mTickMarkTintList);
            }
            if (this.mHasTickMarkTintMode) {
                DrawableTinting.setTintMode(this.mTickMark, this.mTickMarkTintMode);
            }
            if (this.mTickMark.isStateful()) {
                this.mTickMark.setState(this.mView.getDrawableState());
            }
        }
    }

    void jumpToCurrentState() {
        Drawable drawable = this.mTickMark;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    void drawableStateChanged() {
        Drawable drawable = this.mTickMark;
        // setState returns true only when the drawable's appearance changed, so the view is
        // redrawn only then.
        if (drawable != null && drawable.isStateful() && drawable.setState(this.mView.getDrawableState())) {
            this.mView.invalidateDrawable(drawable);
        }
    }

    void drawTickMarks(Canvas canvas) {
        if (this.mTickMark != null) {
            int max = this.mView.getMax();
            // With max 0 or 1 no marks are drawn; with max 4, five marks are drawn, for steps 0
            // through 4.
            if (max > 1) {
                int intrinsicWidth = this.mTickMark.getIntrinsicWidth();
                int intrinsicHeight = this.mTickMark.getIntrinsicHeight();
                // Centres the mark on the origin, and a negative intrinsic size gives a 2x2 box;
                // for example, a 10x6 mark gets bounds -5, -3, 5, 3.
                this.mTickMark.setBounds(-(intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1), -(intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1), intrinsicWidth >= 0 ? intrinsicWidth / 2 : 1, intrinsicHeight >= 0 ? intrinsicHeight / 2 : 1);
                // Spacing between marks is the padded width divided by max; for example, width 220
                // with padding 10 on each side and max 4 gives 50 px.
                float width = ((float) ((this.mView.getWidth() - this.mView.getPaddingLeft()) - this.mView.getPaddingRight())) / ((float) max);
                int save = canvas.save();
                // The first mark sits at the left padding, on the vertical centre line.
                canvas.translate((float) this.mView.getPaddingLeft(), (float) (this.mView.getHeight() / 2));
                for (int i = 0; i <= max; i++) {
                    this.mTickMark.draw(canvas);
                    canvas.translate(width, 0.0f);
                }
                // Restores the canvas so these translations do not shift later drawing.
                canvas.restoreToCount(save);
            }
        }
    }
}
