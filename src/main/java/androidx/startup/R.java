package androidx.startup;

import androidx.camera.core.impl.DeferrableSurface;

public final class R implements Runnable {
    public final String text;
    public final DeferrableSurface surface;

    public R(DeferrableSurface deferrableSurface, String str) {
        this.surface = deferrableSurface;
        this.text = str;
    }

    @Override
    public final void run() {
        DeferrableSurface deferrableSurface = this.surface;
        try {
            deferrableSurface.write.get();
            DeferrableSurface.values.decrementAndGet();
            DeferrableSurface.ReaderException.get();
        } catch (Exception e) {
            synchronized (deferrableSurface.ActivityViewModelLazyKt$viewModels$1) {
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", new Object[]{deferrableSurface, Boolean.valueOf(deferrableSurface.valueOf_3), Integer
                        .valueOf(deferrableSurface.read)}), e);
            }
        }
    }

    public static final class string {
        public static final int androidx_startup = 2131886149;

        private string() {
        }
    }
}
