/*
 * Adapts RecyclerView's before-and-after layout callbacks to four abstract hooks that take plain
 * coordinates: remove, move, change and add. Each final override compares the item's left and top
 * before and after layout, then picks the hook that fits. A subclass therefore only implements the
 * coordinate-based hooks. Whether an updated holder may be reused in place depends on the
 * change-animations flag and on whether the holder is invalid.
 */
package app;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemAnimator extends RecyclerView.ItemAnimator {
    public abstract boolean animateRemove(RecyclerView.ViewHolder holder);

    public abstract boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY);

    public abstract boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, int fromLeft, int fromTop, int toLeft, int toTop);

    public abstract boolean animateAdd(RecyclerView.ViewHolder holder);

    private boolean supportsChangeAnimations = true;

    @Override
    public final boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder holder) {
        // While supportsChangeAnimations is true, an updated holder is reused only if it is
        // invalid. If the flag is false, every updated holder is reused.
        return !this.supportsChangeAnimations || holder.isInvalid();
    }

    @Override
    public final boolean animateDisappearance(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int oldLeft = preInfo.left;
        int oldTop = preInfo.top;
        View itemView = holder.itemView;
        // With no post-layout info, the view's current position serves as the target.
        int left = postInfo == null ? itemView.getLeft() : postInfo.left;
        int top = postInfo == null ? itemView.getTop() : postInfo.top;
        // A removed holder goes to animateRemove. So does one whose position did not change, for
        // example pre 0,120 and target 0,120. Any other holder slides away through animateMove.
        if (holder.isRemoved() || (oldLeft == left && oldTop == top)) {
            return animateRemove(holder);
        }
        // The view is laid out at the target, keeping its width and height, before the move hook
        // runs. The hook therefore finds the view already at its end position and gets the old
        // position as its from-coordinates.
        itemView.layout(left, top, itemView.getWidth() + left, itemView.getHeight() + top);
        return animateMove(holder, oldLeft, oldTop, left, top);
    }

    @Override
    public final boolean animateAppearance(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        // No pre-layout info means the item is newly shown, and equal positions also count as an
        // add. postInfo is read only when preInfo is non-null.
        if (preInfo == null || (preInfo.left == postInfo.left && preInfo.top == postInfo.top)) {
            return animateAdd(holder);
        }
        return animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
    }

    @Override
    public final boolean animatePersistence(RecyclerView.ViewHolder holder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        if (preInfo.left != postInfo.left || preInfo.top != postInfo.top) {
            return animateMove(holder, preInfo.left, preInfo.top, postInfo.left, postInfo.top);
        }
        // An unmoved persistent item needs no animation, so the listener, if there is one, is told
        // at once that it finished. Returning false tells RecyclerView that no pending animation
        // needs running.
        RecyclerView.ItemAnimator.ItemAnimatorListener listener = this.mListener;
        if (listener == null) {
            return false;
        }
        listener.onAnimationFinished(holder);
        return false;
    }

    @Override
    public final boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder, RecyclerView.ItemAnimator.ItemHolderInfo preInfo, RecyclerView.ItemAnimator.ItemHolderInfo postInfo) {
        int fromLeft = preInfo.left;
        int fromTop = preInfo.top;
        int toLeft;
        int toTop;
        // When RecyclerView ignores the new holder, its target is the old position, so the change
        // runs in place.
        if (newHolder.shouldIgnore()) {
            toLeft = preInfo.left;
            toTop = preInfo.top;
        } else {
            toLeft = postInfo.left;
            toTop = postInfo.top;
        }
        return animateChange(oldHolder, newHolder, fromLeft, fromTop, toLeft, toTop);
    }
}
