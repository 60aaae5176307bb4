package o;

import androidx.core.view.ViewCompat;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.R;

/**
 * A horizontal button bar that switches to a vertical stack when its buttons do not fit across, as
 * long as stacking is allowed.
 */
public class ButtonBarLayout extends LinearLayout {
    private boolean allowStacking;
    /**
     * Starts at -1 so that the first measured width counts as growth and undoes the stacking the
     * constructor may have applied.
     */
    private int lastWidth = -1;
    private boolean stacked;

    public ButtonBarLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonBarLayout);
        ViewCompat.saveAttributeDataForStyleable(this, context, R.styleable.ButtonBarLayout, attributeSet, obtainStyledAttributes, 0, 0);
        allowStacking = obtainStyledAttributes.getBoolean(R.styleable.ButtonBarLayout_allowStacking, true);
        obtainStyledAttributes.recycle();
        // A bar declared vertical starts out stacked, but only when stacking is allowed.
        if (getOrientation() == VERTICAL) {
            setStacked(allowStacking);
        }
    }

    /**
     * Turning stacking off undoes any current stack. requestLayout makes the new rule apply on the
     * next measure.
     */
    public void setAllowStacking(boolean z) {
        if (allowStacking != z) {
            allowStacking = z;
            if (!allowStacking && stacked) {
                setStacked(false);
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int i, int i2) {
        int i3;
        int i5;
        int i6 = 0;
        boolean z = false;
        int i7 = i;
        int size = MeasureSpec.getSize(i);
        if (allowStacking) {
            // Only a wider width undoes a stack, so the bar retries side by side. An equal or
            // narrower width keeps it stacked rather than flipping back and forth.
            if (size > lastWidth && stacked) {
                setStacked(false);
            }
            lastWidth = size;
        }
        if (stacked || MeasureSpec.getMode(i7) != MeasureSpec.EXACTLY) {
            i3 = i7;
        } else {
            // Measure with AT_MOST first to find out whether the children fit side by side
            i3 = MeasureSpec.makeMeasureSpec(size, Integer.MIN_VALUE);
            z = true;
        }
        super.onMeasure(i3, i2);
        // 16777216 is the "measured state too small" flag
        if (allowStacking && !stacked && (getMeasuredWidthAndState() & -16777216) == 16777216) {
            setStacked(true);
            // The orientation has changed, so measure again with the caller's original spec.
            super.onMeasure(i, i2);
        } else if (z) {
            // The trial pass fit, so measure once more with the real EXACTLY spec.
            super.onMeasure(i, i2);
        }
        // Looks for the first visible child. If there is none, i5 stays -1 and the minimum height
        // becomes 0.
        int childCount = getChildCount();
        int i10 = 0;
        while (true) {
            if (i10 >= childCount) {
                i5 = -1;
                break;
            } else if (getChildAt(i10).getVisibility() == VISIBLE) {
                i5 = i10;
                break;
            } else {
                i10++;
            }
        }
        if (i5 >= 0) {
            View childAt = getChildAt(i5);
            LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
            // The minimum height starts as the top padding plus the first visible child's height
            // and its vertical margins.
            i6 = 0 + getPaddingTop() + childAt.getMeasuredHeight() + layoutParams.topMargin + layoutParams.bottomMargin;
            if (stacked) {
                int childCount2 = getChildCount();
                int i12 = -1;
                int i13 = i5 + 1;
                while (true) {
                    if (i13 >= childCount2) {
                        break;
                    } else if (getChildAt(i13).getVisibility() == VISIBLE) {
                        i12 = i13;
                        break;
                    } else {
                        i13++;
                    }
                }
                if (i12 >= 0) {
                    // When stacked, this adds 16dp in pixels plus the top padding of the next
                    // visible child. At density 2.0 that is 32px plus the padding.
                    i6 += (int) (getResources().getDisplayMetrics().density * 16.0f) + getChildAt(i12).getPaddingTop();
                }
            } else {
                i6 += getPaddingBottom();
            }
        }
        if (ViewCompat.getMinimumHeight(this) != i6) {
            setMinimumHeight(i6);
            // A height spec of 0 (UNSPECIFIED, size 0) needs one more measure so the new minimum
            // height shows up in the result.
            if (i2 == 0) {
                super.onMeasure(i, i2);
            }
        }
    }

    private void setStacked(boolean z) {
        if (stacked != z) {
            // Unstacking is always permitted, but stacking is applied only when it is allowed.
            if (!z || allowStacking) {
                stacked = z;
                setOrientation(z ? VERTICAL : HORIZONTAL);
                setGravity(z ? 8388613 : 80);
                View findViewById = findViewById(R.id.spacer);
                if (findViewById != null) {
                    // The spacer is GONE when stacked and INVISIBLE when side by side, so it still
                    // takes up room across the row.
                    findViewById.setVisibility(z ? GONE : INVISIBLE);
                }
                // Reverses the child order. For example, A,B,C becomes A,C,B and then C,B,A.
                // Because every toggle reverses, toggling twice restores the original order.
                for (int childCount = getChildCount() - 2; childCount >= 0; childCount--) {
                    bringChildToFront(getChildAt(childCount));
                }
            }
        }
    }
}
