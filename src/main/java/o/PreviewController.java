/*
 * Serves as the base for a camera preview shown inside a FrameLayout: subclasses supply the
 * preview view and the lifecycle hooks, and markReady turns on transform updates. updateTransform
 * applies the shared ViewTransformer using the parent's current size and layout direction. It does
 * nothing until the controller is ready and a preview view exists.
 */
package o;

import android.view.View;
import android.widget.FrameLayout;

import androidx.camera.view.PreviewView;

import java.util.concurrent.Executor;

public abstract class PreviewController {
    android.util.Size resolution;
    boolean ready = false;
    FrameLayout parent;
    private final ViewTransformer transformer;

    public abstract void onAttached();

    public abstract void onDetached();

    public abstract FutureResult<Void> waitForNextFrame();

    public void setUpdateListener(Executor executor, PreviewView.valueOf listener) {}

    public abstract void onWrite(PreviewRequest request, Done done);

    abstract View getPreview();

    abstract void initializeView();

    public interface Done {
        void onDone();
    }

    public final void updateTransform() {
        View view = getPreview();
        if (view != null && ready) {
            transformer.apply(new android.util.Size(parent.getWidth(),
                            parent.getHeight()),
                    parent.getLayoutDirection(), view);
        }
    }

    final void markReady() {
        // Set before calling updateTransform, which skips its work while ready is false.
        ready = true;
        updateTransform();
    }

    PreviewController(FrameLayout frameLayout, ViewTransformer viewTransformer) {
        this.parent = frameLayout;
        this.transformer = viewTransformer;
    }
}
