/*
 * Adapts a ListView to ScrollAdapter, scrolling it by pixels and reporting whether more content
 * lies in a given direction.
 */
package o;

import android.widget.ListView;

/**
 * Scroller implementation for ListViews.
 */
public final class ListViewScroller extends ScrollAdapter {

    private final ListView list;

    public ListViewScroller(ListView view) {
        super(view);
        list = view;
    }

    @Override
    public final void scrollBy(int pixels) {
        list.scrollListBy(pixels);
    }

    @Override
    public final boolean canScroll(int direction) {

        final int offset, range, extent;
        final ListView source = list;
        final int itemCount = source.getCount();

        if (itemCount == 0) {
            return false;
        }

        extent = source.getChildCount();
        offset = source.getFirstVisiblePosition();

        // For example, with 20 items, first visible 15 and 5 children, 15+5 is not below 20, so
        // the answer depends on whether the last child extends past the list height.
        if (direction > 0) {
            return (offset + extent < itemCount) ||
                    (source.getChildAt(extent - 1).getBottom() >
                            source.getHeight());
        }

        if (direction < 0) {
            return (offset > 0) || (source.getChildAt(0).getTop() < 0);
        }

        return false;
    }
}
