package o;

import android.view.View;

public final class ConnectDisconnectClickListener implements android.view.View.OnClickListener {
    private ConnectionPanel action;

    @Override public void onClick(View view) {
        ConnectionPanel a = action;

        new StringBuilder("======CONNECT DISCONNECT CLICKED ").append(a.connectButton.getText()).append(" method - ").append(a.options.get("trsk"));

        // Nothing happens unless the "trsk" option is set. Its value is passed to the controller
        // with an empty string as the last argument.
        if (a.options.get("trsk") != null) {
            a.controller.invoke(a.context, a.options.get("trsk"), a.listener, "");
        }
    }

    public ConnectDisconnectClickListener(ConnectionPanel a) {
        this.action = a;
    }
}
