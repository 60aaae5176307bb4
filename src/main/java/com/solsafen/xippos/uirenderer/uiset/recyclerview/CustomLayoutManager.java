/*
 * Grid layout manager, vertical by construction, that slows smooth scrolling, refuses horizontal
 * scrolling, and lets callers switch vertical scrolling off at run time. Each of the three
 * layout-params factories passes its result through applyEqualSpan, which sets item height (or
 * width when horizontal) from the current size, padding, item count and span count. Item sizes
 * therefore follow the item count and span count at the moment the params are created.
 */
package com.solsafen.xippos.uirenderer.uiset.recyclerview;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CustomLayoutManager extends GridLayoutManager {
    /**
     * Kept so the smooth scroller can be built; LinearSmoothScroller needs a Context.
     */
    private Context appContext;
    /**
     * Read on every canScrollVertically call, so setting it to false stops vertical scrolling
     * without rebuilding the manager.
     */
    public boolean verticalScrollEnabled = true;

    public CustomLayoutManager(Context context, int spanCount) {
        super(context, spanCount, RecyclerView.VERTICAL, false);
        this.appContext = context;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScroller(appContext) {

            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates the direction to the layout manager, so the scroller knows which way
                // the target lies.
                return CustomLayoutManager.this
                        .computeScrollVectorForPosition(targetPosition);
            }

            @Override
            public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per pixel at 300 ms per inch: at 420 dpi this gives about 0.714 ms
                // per pixel, twelve times slower than LinearSmoothScroller's default of 25 ms per
                // inch.
                return 300f / (float) displayMetrics.densityDpi;
            }

        };
        // The target must be set before startSmoothScroll hands the scroller to the RecyclerView.
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    @Override
    public boolean canScrollHorizontally() {
        // Always false, whatever the orientation.
        return false;
    }

    @Override
    public boolean canScrollVertically() {
        // Both must hold: the public flag and the grid's own vertical-orientation check.
        return verticalScrollEnabled && super.canScrollVertically();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return applyEqualSpan(super.generateDefaultLayoutParams());
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return applyEqualSpan(super.generateLayoutParams(c, attrs));
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return applyEqualSpan(super.generateLayoutParams(lp));
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return super.checkLayoutParams(lp);
    }

    // Sizes each item so that all rows (or columns) share the visible area equally.
    private RecyclerView.LayoutParams applyEqualSpan(RecyclerView.LayoutParams lp) {
        if (getOrientation() == HORIZONTAL) {
            // Same formula for columns: a 1000-pixel width with no padding, 7 items and span 2
            // gives ceil(3.5) = 4 columns, so 250 pixels each.
            lp.width = (int) Math.round((getWidth() - getPaddingRight() - getPaddingLeft()) / Math.ceil((double) getItemCount() / (double) getSpanCount()));
        } else if (getOrientation() == VERTICAL) {
            // Example: height 1000, padding 20 and 20, 10 items, span 3 gives ceil(10/3) = 4 rows,
            // so 960 / 4 = 240. With zero items the divisor is 0, so Math.round sees infinity or
            // NaN and the result becomes -1 (the MATCH_PARENT value) or 0. Before the first
            // layout, getHeight() is 0, so the size is computed from 0.
            lp.height = (int) Math.round((getHeight() - getPaddingBottom() - getPaddingTop()) / Math.ceil((double) getItemCount() / (double) getSpanCount()));
        }
        return lp;
    }

}
