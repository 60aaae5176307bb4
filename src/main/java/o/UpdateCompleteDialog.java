package o;

import com.solsafen.xippos.R;

import o.createFullyDrawnExecutor;

final class UpdateCompleteDialog implements Runnable
{
    final PendingResultUtil$ResultConverter converter;
    
    UpdateCompleteDialog(final PendingResultUtil$ResultConverter converter) {
        this.converter = converter;
    }
    
    @Override
    public final void run() {
        new FastJsonResponse(this.converter.activity);
        final createFullyDrawnExecutor.valueOf builder = new createFullyDrawnExecutor.valueOf(this.converter.activity);
        builder.setMessage(this.converter.activity.getString(R.string.update_complete));
        builder.setPositiveButton(R.string.ok, new RootTelemetryConfigManager(this));
        builder.setCancelable(false);
        builder.show();
    }
}
