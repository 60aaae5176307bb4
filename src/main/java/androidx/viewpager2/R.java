package androidx.viewpager2;

import o.Pager;

public final class R implements Runnable {
    public final Pager pager;
    public final Pager.Page oldPage;
    public final Pager.Page newPage;

    public R(Pager pager, Pager.Page oldPage, Pager.Page newPage) {
        this.pager = pager;
        this.oldPage = oldPage;
        this.newPage = newPage;
    }

    @Override
    public final void run() {
        Pager pager = this.pager;
        Pager.Page page = this.oldPage;
        Pager.Page page2 = this.newPage;
        if (page != null) {
            pager.pages.remove(page);
        }
        pager.pages.add(page2);
    }

    public static final class styleable {
        public static final int ViewPager2_android_orientation = 0;
        public static final int[] ViewPager2 = {16842948};

        private styleable() {
        }
    }
}
