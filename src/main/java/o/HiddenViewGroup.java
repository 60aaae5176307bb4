/*
 * A view group that hides itself on construction and lays out nothing, whose child layout
 * parameters can also carry ConstraintSet transform attributes. Params inflated from XML become
 * ConstraintParams, which read alpha, elevation, rotation, scale, pivot and translation attributes
 * on top of the regular ConstraintLayout attributes. Params copied from another LayoutParams
 * become plain ConstraintLayout.LayoutParams.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

public final class HiddenViewGroup extends ViewGroup {
    ConstraintSet state;

    public HiddenViewGroup(Context context) {
        super(context);
        // 8 is View.GONE, so the group takes no space and draws nothing; every constructor sets it
        // the same way.
        super.setVisibility(8);
    }

    public HiddenViewGroup(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        super.setVisibility(8);
    }

    public HiddenViewGroup(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        super.setVisibility(8);
    }

    @Override
    protected final ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // The result is a plain ConstraintLayout.LayoutParams, not a ConstraintParams, so it has
        // no transform fields.
        return new ConstraintLayout.LayoutParams(layoutParams);
    }

    /**
     * Empty, so children are never positioned by this group.
     */
    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
    }

    @Override
    protected final ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // Defaults to wrap_content in both directions with identity transform values.
        return new ConstraintParams();
    }

    @Override
    public final ViewGroup.LayoutParams generateLayoutParams(AttributeSet attributeSet) {
        // Used when children are inflated from XML, so their transform attributes get parsed.
        return new ConstraintParams(getContext(), attributeSet);
    }

    public static final class ConstraintParams extends ConstraintLayout.LayoutParams {
        /**
         * Defaults describe an untransformed view: full opacity, unit scale, and zero rotation,
         * pivot and translation.
         */
        public float alpha = 1.0f;
        /**
         * Records whether elevation was given at all, since 0 is both the default and a valid
         * value.
         */
        public boolean hasElevation = false;
        public float elevation = 0.0f;
        public float rotation = 0.0f;
        public float rotationX = 0.0f;
        public float rotationY = 0.0f;
        public float scaleX = 1.0f;
        public float scaleY = 1.0f;
        public float transformPivotX = 0.0f;
        public float transformPivotY = 0.0f;
        public float translationX = 0.0f;
        public float translationY = 0.0f;
        public float translationZ = 0.0f;

        public ConstraintParams() {
            // -2 is WRAP_CONTENT for both width and height.
            super(-2, -2);
        }

        public ConstraintParams(Context context, AttributeSet attributeSet) {
            super(context, attributeSet);
            // Reads the attributes against the ConstraintSet styleable; the base constructor has
            // already handled the ConstraintLayout ones.
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ConstraintSet);
            int indexCount = obtainStyledAttributes.getIndexCount();
            // Only attributes present in the XML are visited, so each getFloat fallback is just
            // the field's current value.
            for (int i = 0; i < indexCount; i++) {
                int index = obtainStyledAttributes.getIndex(i);
                // Indexes not matched anywhere in this chain are ignored.
                if (index == R.styleable.ConstraintSet_android_alpha) {
                    this.alpha = obtainStyledAttributes.getFloat(index, this.alpha);
                } else if (index == R.styleable.ConstraintSet_android_elevation) {
                    this.elevation = obtainStyledAttributes.getFloat(index, this.elevation);
                    // Set only here, when an elevation attribute is present.
                    this.hasElevation = true;
                } else if (index == R.styleable.ConstraintSet_android_rotationX) {
                    this.rotationX = obtainStyledAttributes.getFloat(index, this.rotationX);
                } else if (index == R.styleable.ConstraintSet_android_rotationY) {
                    this.rotationY = obtainStyledAttributes.getFloat(index, this.rotationY);
                } else if (index == R.styleable.ConstraintSet_android_rotation) {
                    this.rotation = obtainStyledAttributes.getFloat(index, this.rotation);
                } else if (index == R.styleable.ConstraintSet_android_scaleX) {
                    this.scaleX = obtainStyledAttributes.getFloat(index, this.scaleX);
                } else if (index == R.styleable.ConstraintSet_android_scaleY) {
                    this.scaleY = obtainStyledAttributes.getFloat(index, this.scaleY);
                } else if (index == R.styleable.ConstraintSet_android_transformPivotX) {
                    this.transformPivotX = obtainStyledAttributes.getFloat(index, this.transformPivotX);
                } else if (index == R.styleable.ConstraintSet_android_transformPivotY) {
                    this.transformPivotY = obtainStyledAttributes.getFloat(index, this.transformPivotY);
                } else if (index == R.styleable.ConstraintSet_android_translationX) {
                    this.translationX = obtainStyledAttributes.getFloat(index, this.translationX);
                } else if (index == R.styleable.ConstraintSet_android_translationY) {
                    this.translationY = obtainStyledAttributes.getFloat(index, this.translationY);
                } else if (index == R.styleable.ConstraintSet_android_translationZ) {
                    this.translationZ = obtainStyledAttributes.getFloat(index, this.translationZ);
                }
            }
            // Returns the TypedArray to the system after all values are read; it must not be used
            // afterwards.
            obtainStyledAttributes.recycle();
        }
    }
}
