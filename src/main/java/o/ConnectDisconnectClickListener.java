/*
 * Handles a click by reading the trip view's event map and, when it holds a "trsk" value, passing
 * that value with the view's activity and compiledXla to the view's callback.
 */
package o;

import android.view.View;

public final class ConnectDisconnectClickListener implements android.view.View.OnClickListener {
    private TripInfoView action;

    @Override public void onClick(View view) {
        TripInfoView a = action;

        new StringBuilder("======CONNECT DISCONNECT CLICKED ").append(a.tvConnected.getText()).append(" method - ").append(a.eventMap != null ? a.eventMap.get("trsk") : null);

        // A null map or a missing "trsk" entry makes the click do nothing.
        if (a.eventMap != null && a.eventMap.get("trsk") != null) {
            a.callback.onAmountEntered(a.activity, a.eventMap.get("trsk"), a.compiledXla, "");
        }
    }

    public ConnectDisconnectClickListener(TripInfoView a) {
        this.action = a;
    }
}
