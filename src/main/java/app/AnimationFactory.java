package app;

import android.app.Activity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/** The card-reading (nfcanim) and progress (xipprogress) animation: a spinning progress in a row. */
final class AnimationFactory {
    LinearLayout createAnimationLayout(Activity activity) {
        LinearLayout layout = new LinearLayout(activity);
        layout.addView(new ProgressBar(activity));
        return layout;
    }
}
