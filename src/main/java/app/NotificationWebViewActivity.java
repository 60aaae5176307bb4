/*
 * Shows a web page in a full activity with a progress bar over it. The address comes from the
 * application's notificationLink, or from a fixed fallback when that link is null.
 * ProgressChromeClient moves the bar as the page loads. The back key walks the WebView history and
 * closes the activity when there is nothing left to go back to. onPause and onResume forward to
 * the WebView's own methods of the same names through reflection.
 */
package app;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.solsafen.xippos.R;

import core.BaseActivity;

public class NotificationWebViewActivity extends BaseActivity {
    private WebView webView;

    MainApplication telemetryConfiguration;
    ProgressBar progressBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_webview);

        webView = findViewById(R.id.bind_web_view);
        progressBar = findViewById(R.id.bind_progress_bar);
        // SRC_IN keeps the spinner's shape but paints it entirely in colorPrimaryDark.
        progressBar.getIndeterminateDrawable().setColorFilter(getResources().getColor(R.color.colorPrimaryDark), android.graphics.PorterDuff.Mode.SRC_IN);

        telemetryConfiguration = (MainApplication) getApplication();
        // A range of 0 to 100 matches the progress values that WebChromeClient reports.
        progressBar.setMax(100);
        progressBar.setProgress(0);

        webView.setWebChromeClient(new ProgressChromeClient());

        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);

        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setSupportZoom(false);

        webView.loadUrl(telemetryConfiguration.notificationLink != null ? telemetryConfiguration.notificationLink.url
                : "http://www.webhome.example/");

        // Replaces the plain client installed before loadUrl, so from this point the anonymous
        // client receives the page events.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Load errors are ignored.
            }
        });
    }

    /**
     * Shows the page load progress and hides the bar once loading is done.
     */
    final class ProgressChromeClient extends WebChromeClient {

        @Override
        public final void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);

            // Nothing in this activity makes the bar visible again, so later page loads show no
            // progress once the first load reaches 100.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only ACTION_DOWN is handled. Returning true consumes the back key, so the default back
        // handling never runs for it.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    if (!webView.canGoBack()) {
                        this.finish();
                    } else {
                        webView.goBack();
                    }

                    return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onPause() {
        super.onPause();

        try {
            // Any failure in the lookup or the call is swallowed, and its stack trace is printed
            // only when DebugConfig.enabled is set.
            Class.forName("android.webkit.WebView")
                    .getMethod("onPause", (Class[]) null)
                    .invoke(webView, (Object[]) null);

        } catch (Exception e) {
            if (DebugConfig.enabled) e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Resumes the WebView through reflection, matching onPause.
        try {
            Class.forName("android.webkit.WebView")
                    .getMethod("onResume", (Class[]) null)
                    .invoke(webView, (Object[]) null);

        } catch (Exception e) {
            if (DebugConfig.enabled) e.printStackTrace();
        }
    }


}
