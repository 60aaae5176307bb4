/*
 * Forwards a dialog button click to the held DialogHandler by passing it and the clicked dialog to
 * its static handleClick.
 */
package o;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    private DialogHandler handler;

    public DialogClickListener(DialogHandler features) {
        this.handler = features;
    }

    @Override
    public final void onClick(DialogInterface di, int i) {
        DialogHandler.handleClick(this.handler, di);
    }
}
