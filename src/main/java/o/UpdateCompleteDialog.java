/*
 * Shows a non-cancelable "update complete" alert on the converter's activity, with an OK button
 * handled by UpdateCompleteClickListener. finishUpdate posts it when the status is 0000, 0706 or
 * 0707.
 */
package o;

import com.solsafen.xippos.R;



final class UpdateCompleteDialog implements Runnable
{
    final PendingResultUtil$ResultConverter converter;
    
    UpdateCompleteDialog(final PendingResultUtil$ResultConverter converter) {
        this.converter = converter;
    }
    
    @Override
    public final void run() {
        new FastJsonResponse(this.converter.activity);
        final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this.converter.activity);
        builder.setMessage(this.converter.activity.getString(R.string.update_complete));
        builder.setPositiveButton(R.string.ok, new UpdateCompleteClickListener(this));
        builder.setCancelable(false);
        builder.show();
    }
}
