package androidx.recyclerview;

import o.ScrollController;

public final class R implements Runnable {
    public final ScrollController.Snapshot snapshot;

    public R(ScrollController.Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    @Override
    public final void run() {
        this.snapshot.notifyChanged();
    }

    public static final class attr {
        public static final int fastScrollEnabled = 2130968969;
        public static final int fastScrollHorizontalThumbDrawable = 2130968970;
        public static final int fastScrollHorizontalTrackDrawable = 2130968971;
        public static final int fastScrollVerticalThumbDrawable = 2130968972;
        public static final int fastScrollVerticalTrackDrawable = 2130968973;
        public static final int layoutManager = 2130969101;
        public static final int recyclerViewStyle = 2130969329;
        public static final int reverseLayout = 2130969334;
        public static final int spanCount = 2130969382;
        public static final int stackFromEnd = 2130969388;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int fastscroll_default_thickness = 2131166111;
        public static final int fastscroll_margin = 2131166112;
        public static final int fastscroll_minimum_range = 2131166113;
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166127;
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131166128;
        public static final int item_touch_helper_swipe_escape_velocity = 2131166129;

        private dimen() {
        }
    }

    public static final class id {
        public static final int item_touch_helper_previous_elevation = 2131362250;

        private id() {
        }
    }

    public static final class styleable {
        public static final int RecyclerView_android_clipToPadding = 1;
        public static final int RecyclerView_android_descendantFocusability = 2;
        public static final int RecyclerView_android_orientation = 0;
        public static final int RecyclerView_fastScrollEnabled = 3;
        public static final int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
        public static final int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
        public static final int RecyclerView_fastScrollVerticalThumbDrawable = 6;
        public static final int RecyclerView_fastScrollVerticalTrackDrawable = 7;
        public static final int RecyclerView_layoutManager = 8;
        public static final int RecyclerView_reverseLayout = 9;
        public static final int RecyclerView_spanCount = 10;
        public static final int RecyclerView_stackFromEnd = 11;
        public static final int[] RecyclerView = {16842948, 16842987, 16842993, 2130968969, 2130968970, 2130968971, 2130968972, 2130968973, 2130969101, 2130969334, 2130969382, 2130969388};

        private styleable() {
        }
    }
}
