/*
 * Measures a vertical dialog container that holds up to three known panels: a top panel, a button
 * panel and one content or custom panel in the middle. The top panel gets its natural height and
 * the button panel first gets only its minimum height. The middle panel gets what remains, and
 * leftover space then goes back first to the button panel and then to the middle panel. Any other
 * visible child, or a second middle panel, makes the layout use LinearLayoutCompat's default
 * measurement. onLayout stacks the visible children top to bottom, adding dividers and margins and
 * placing each child horizontally by its gravity.
 */
package o;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.R;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.ViewCompat;

public class DialogLinearLayout extends LinearLayoutCompat {
    public DialogLinearLayout(Context context) {
        super(context);
    }

    public DialogLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Holds how much taller the button panel's natural height is than its minimum, which is
        // the amount it may win back later.
        int nLeftLong = 0;
        int count = getChildCount();
        View topPanel = null;
        View buttonPanel = null;
        View middlePanel = null;
        int i = 0;
        while (true) {
            if (i >= count) {
                break;
            }
            View child = getChildAt(i);
            // 8 is View.GONE, and gone children take neither space nor a panel role.
            if (child.getVisibility() != 8) {
                int id = child.getId();
                if (id == R.id.topPanel) {
                    topPanel = child;
                } else if (id == R.id.buttonPanel) {
                    buttonPanel = child;
                } else if ((id != R.id.contentPanel && id != R.id.customPanel) || middlePanel != null) {
                    // Unexpected children: fall back to the default measurement
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                    return;
                } else {
                    middlePanel = child;
                }
            }
            i++;
        }
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int size = View.MeasureSpec.getSize(heightMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int nFixedAreaHeight = getPaddingTop() + getPaddingBottom();
        int nAllocatedFixedAreasStates = 0;
        if (topPanel != null) {
            // A spec of 0 means UNSPECIFIED with size 0, so the top panel is measured at its
            // natural height.
            topPanel.measure(widthMeasureSpec, 0);
            nFixedAreaHeight += topPanel.getMeasuredHeight();
            nAllocatedFixedAreasStates = View.combineMeasuredStates(0, topPanel.getMeasuredState());
        }
        int nCollapsedControlsHeight = 0;
        if (buttonPanel != null) {
            buttonPanel.measure(widthMeasureSpec, 0);
            // The collapsed height is the button panel's own minimum height. If that is not
            // positive, the loop takes the first positive minimum found down a chain of
            // single-child ViewGroups, and uses 0 if the chain ends first.
            nCollapsedControlsHeight = ViewCompat.getMinimumHeight(buttonPanel);
            if (nCollapsedControlsHeight <= 0) {
                View v = buttonPanel;
                while (true) {
                    if ((v instanceof ViewGroup) && ((ViewGroup) v).getChildCount() == 1) {
                        View v2 = ((ViewGroup) v).getChildAt(0);
                        nCollapsedControlsHeight = ViewCompat.getMinimumHeight(v2);
                        if (nCollapsedControlsHeight > 0) {
                            break;
                        }
                        v = v2;
                    } else {
                        nCollapsedControlsHeight = 0;
                        break;
                    }
                }
            }
            // For example, a natural height of 120 with a minimum of 48 leaves 72 that can be
            // regained later.
            int nAllocatedFixedAreaHeight = buttonPanel.getMeasuredHeight() - nCollapsedControlsHeight;
            // Only the minimum counts as used here, so the middle panel is offered as much space
            // as possible.
            nFixedAreaHeight += nCollapsedControlsHeight;
            nAllocatedFixedAreasStates = View.combineMeasuredStates(nAllocatedFixedAreasStates, buttonPanel.getMeasuredState());
            nLeftLong = nAllocatedFixedAreaHeight;
        }
        int nAllocatedVacantAreaHeight = 0;
        if (middlePanel != null) {
            // When the parent height is UNSPECIFIED (mode 0), the middle panel is unconstrained
            // too. Otherwise it gets the space left in the parent's mode, clamped at zero; for
            // example, size 600 with 200 fixed gives 400.
            int childHeightSpec = mode == 0 ? 0 : View.MeasureSpec.makeMeasureSpec(Math.max(0, size - nFixedAreaHeight), mode);
            middlePanel.measure(widthMeasureSpec, childHeightSpec);
            nAllocatedVacantAreaHeight = middlePanel.getMeasuredHeight();
            nFixedAreaHeight += nAllocatedVacantAreaHeight;
            nAllocatedFixedAreasStates = View.combineMeasuredStates(nAllocatedFixedAreasStates, middlePanel.getMeasuredState());
        }
        // This is the space still unused after all three panels, and nothing is redistributed when
        // it is zero or negative.
        int nLeftLong2 = size - nFixedAreaHeight;
        if (buttonPanel != null) {
            // The button panel gets back at most its surplus. For example, 100 leftover with a
            // surplus of 72 measures it exactly at 48 + 72 = 120 and leaves 28.
            int nMinUsed = Math.min(nLeftLong2, nLeftLong);
            int nButtonHeight = nCollapsedControlsHeight;
            if (nMinUsed > 0) {
                nLeftLong2 -= nMinUsed;
                nButtonHeight += nMinUsed;
            }
            // 1073741824 is MeasureSpec.EXACTLY.
            buttonPanel.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(nButtonHeight, 1073741824));
            // The actual button height replaces the minimum that was counted earlier.
            nFixedAreaHeight = (nFixedAreaHeight - nCollapsedControlsHeight) + buttonPanel.getMeasuredHeight();
            nAllocatedFixedAreasStates = View.combineMeasuredStates(nAllocatedFixedAreasStates, buttonPanel.getMeasuredState());
        }
        if (middlePanel != null && nLeftLong2 > 0) {
            // The middle panel is measured again at its first height plus the remaining leftover,
            // such as 28 more in the example above.
            middlePanel.measure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(nLeftLong2 + nAllocatedVacantAreaHeight, mode));
            nFixedAreaHeight = (nFixedAreaHeight - nAllocatedVacantAreaHeight) + middlePanel.getMeasuredHeight();
            nAllocatedFixedAreasStates = View.combineMeasuredStates(nAllocatedFixedAreasStates, middlePanel.getMeasuredState());
        }
        int widthSizeAndState = 0;
        // The width is the widest visible child, padding is added afterwards, and the combined
        // child states go into the width result only.
        for (int i2 = 0; i2 < count; i2++) {
            View child2 = getChildAt(i2);
            if (child2.getVisibility() != 8) {
                widthSizeAndState = Math.max(widthSizeAndState, child2.getMeasuredWidth());
            }
        }
        setMeasuredDimension(View.resolveSizeAndState(widthSizeAndState + getPaddingLeft() + getPaddingRight(), widthMeasureSpec, nAllocatedFixedAreasStates), View.resolveSizeAndState(nFixedAreaHeight, heightMeasureSpec, 0));
        // When the width was not exact, match_parent children (width -1) were measured against a
        // width that was not yet resolved, so they are measured again at exactly the final width.
        if (widthMode != 1073741824) {
            int nCollapsedHeight = View.MeasureSpec.makeMeasureSpec(getMeasuredWidth(), 1073741824);
            for (int i3 = 0; i3 < count; i3++) {
                View child3 = getChildAt(i3);
                if (child3.getVisibility() != 8) {
                    LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) child3.getLayoutParams();
                    if (lp.width == -1) {
                        int nAllocatedHeight = lp.height;
                        // Pinning the height to the measured value keeps this extra pass from
                        // changing the child's height, and the original value is restored just
                        // after.
                        lp.height = child3.getMeasuredHeight();
                        measureChildWithMargins(child3, nCollapsedHeight, 0, heightMeasureSpec, 0);
                        lp.height = nAllocatedHeight;
                    }
                }
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int childRight;
        int childLeft;
        int paddingLeft = getPaddingLeft();
        int width = r - l;
        int childRight2 = width - getPaddingRight();
        int paddingRight = getPaddingRight();
        int totalLength = getMeasuredHeight();
        int count = getChildCount();
        int gravity = getGravity();
        // 112 is the vertical gravity mask, 16 is center_vertical and 80 is bottom.
        int majorGravity = gravity & 112;
        // Centering adds half of the height not taken by the measured height to the top padding.
        // Bottom gravity adds all of it, and any other gravity starts at the top padding.
        int childTop = majorGravity != 16 ? majorGravity != 80 ? getPaddingTop() : ((getPaddingTop() + b) - t) - totalLength : getPaddingTop() + (((b - t) - totalLength) / 2);
        Drawable dividerDrawable = getDividerDrawable();
        int dividerHeight = dividerDrawable == null ? 0 : dividerDrawable.getIntrinsicHeight();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child != null && child.getVisibility() != 8) {
                int childWidth = child.getMeasuredWidth();
                int childHeight = child.getMeasuredHeight();
                LinearLayoutCompat.LayoutParams lp = (LinearLayoutCompat.LayoutParams) child.getLayoutParams();
                int childGravity = lp.gravity;
                if (childGravity < 0) {
                    // A negative child gravity means the child set none, so it takes the
                    // horizontal part of the layout's gravity (mask 8388615, which covers start
                    // and end).
                    childGravity = 8388615 & gravity;
                }
                int layoutDirection = ViewCompat.getLayoutDirection(this);
                // This turns start and end into left and right for the current layout direction.
                int absoluteGravity = GravityCompat.getAbsoluteGravity(childGravity, layoutDirection);
                // The mask 7 keeps the horizontal gravity, where 1 is center_horizontal and 5 is
                // right.
                switch (absoluteGravity & 7) {
                    case 1:
                        // Here childRight holds the centering offset. For example, width 400 with
                        // 16 padding on each side and a 200-wide child gives (400 - 32 - 200) / 2
                        // = 84.
                        childRight = (((width - paddingLeft) - paddingRight) - childWidth) / 2;
                        childLeft = paddingLeft + childRight + lp.leftMargin - lp.rightMargin;
                        break;
                    case 5:
                        // Right-aligned children end at the right padding edge, shifted left by
                        // their right margin.
                        childRight = childRight2 - childWidth;
                        childLeft = childRight - lp.rightMargin;
                        break;
                    default:
                        childLeft = paddingLeft + lp.leftMargin;
                        break;
                }
                // The divider's intrinsic height is skipped wherever LinearLayoutCompat places a
                // divider before this child.
                if (hasDividerBeforeChildAt(i)) {
                    childTop += dividerHeight;
                }
                int childTop2 = childTop + lp.topMargin;
                child.layout(childLeft, childTop2, childLeft + childWidth, childTop2 + childHeight);
                // The next child starts below this child's bottom margin.
                childTop = childTop2 + childHeight + lp.bottomMargin;
            }
        }
    }
}
