package o;

import android.content.DialogInterface;
import android.content.Intent;

public final class ActivateDevClickListener implements DialogInterface.OnClickListener {
    private PendingResultUtil$ResultConverter host;

    public ActivateDevClickListener(PendingResultUtil$ResultConverter hostActivity) {
        this.host = hostActivity;

    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int dialogId) {
        PendingResultUtil$ResultConverter hostActivity = host;
        Intent intent = new Intent(hostActivity.activity, DashboardActivity.class);
        intent.putExtra("xla", "ActivateDev");
        hostActivity.activity.startActivity(intent);
        hostActivity.activity.finish();
    }
}
