/*
 * Stores an owner and a label at construction and, on each click, passes both to
 * setShouldDowngrade._init_$lambda$2.RemoteActionCompatParcelizer; the clicked view itself is
 * ignored.
 */
package o;

import android.view.View;

public final class ClickListener implements View.OnClickListener {
    private setShouldDowngrade owner;
    private String label;

    public final void onClick(View view) {
        setShouldDowngrade owner = this.owner;
        String str = this.label;
        setShouldDowngrade._init_$lambda$2.RemoteActionCompatParcelizer(owner, str);
    }

    public ClickListener(setShouldDowngrade owner, String str) {
        this.owner = owner;
        this.label = str;
    }
}
