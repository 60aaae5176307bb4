/*
 * Handles a click on any view by posting an ApiHostUiTask, built from the stored host, to that
 * host's activity UI thread.
 */
package app;

import android.view.View;

public final class ApiClickListener implements View.OnClickListener {
    private ApiHost host;

    @Override
    public final void onClick(View view) {
        ApiHost host = this.host;
        host.activity.runOnUiThread(new ApiHostUiTask(host));
    }

    public ApiClickListener(ApiHost host) {
        this.host = host; 
    }
}
