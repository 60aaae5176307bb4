package androidx.lifecycle.runtime;

import o.LifecycleDestroyedListener;

public final class R implements Runnable {
    public final LifecycleDestroyedListener listener;

    public R(LifecycleDestroyedListener lifecycleDestroyedListener) {
        this.listener = lifecycleDestroyedListener;
    }

    @Override
    public final void run() {
        LifecycleDestroyedListener lifecycleDestroyedListener = this.listener;
        lifecycleDestroyedListener.pending = null;
        lifecycleDestroyedListener.clear();
    }

    public static final class id {
        public static final int view_tree_lifecycle_owner = 2131362643;

        private id() {
        }
    }
}
