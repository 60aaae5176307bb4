package o;

import android.app.Activity;

/** A screen builder that shows a popup (o.ContentDialog): it is told when the popup's back is pressed. */
public interface ContentController {
    void onDialogBackPressed(Activity activity);
}
