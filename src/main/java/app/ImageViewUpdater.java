/*
 * Applies optional layout params and an optional named drawable to the host's imageView, then
 * makes the view visible when run.
 */
package app;

import android.widget.RelativeLayout;

public final class ImageViewUpdater implements Runnable {
    private RelativeLayout.LayoutParams layoutParams;
    private ImageHost host;
    private String imageName;

    @Override
    public final void run() {
        ImageHost host = this.host;
        RelativeLayout.LayoutParams layoutParams = this.layoutParams;
        String imageName = this.imageName;
        if (layoutParams != null) {
            host.imageView.setLayoutParams(layoutParams);
        }
        if (imageName != null && !imageName.isEmpty()) {
            host.imageView.setImageDrawable(ImageHost.loadDrawable(host.getApplicationContext(), imageName));
        }
        // 0 is View.VISIBLE; the view is shown even when neither params nor a non-empty image name
        // were given.
        host.imageView.setVisibility(0);
    }

    public ImageViewUpdater(ImageHost host, RelativeLayout.LayoutParams layoutParams, String imageName) {
        this.host = host;
        this.layoutParams = layoutParams;
        this.imageName = imageName;
    }
}
