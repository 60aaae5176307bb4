package o;

import android.view.View;

/** The close button under a popup's content: closes the popup as its back key does. */
final class CloseButtonClickListener implements View.OnClickListener {
    private final ContentDialog dialog;

    CloseButtonClickListener(ContentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        this.dialog.onBackPressed();
    }
}
