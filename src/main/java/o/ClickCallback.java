package o;

import android.view.View;

/**
 * The click listener that the data-binding compiler writes for a layout's click expressions: each
 * bound view gets one with its own id, and a click hands that id to the binding.
 */
public final class ClickCallback implements View.OnClickListener {
    private final Listener listener;
    private final int sourceId;

    public ClickCallback(Listener listener, int sourceId) {
        this.listener = listener;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        listener.onCallbackClick(sourceId);
    }

    public interface Listener {
        void onCallbackClick(int sourceId);
    }
}
