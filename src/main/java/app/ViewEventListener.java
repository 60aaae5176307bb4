/*
 * Callbacks for the start, end and cancellation of something on a View.
 */
package app;

import android.view.View;

public interface ViewEventListener {
    void onStart(View view);

    void onEnd(View view);

    void onCancel(View view);
}
