package o;

import android.view.View;

/** The print icon of a screen: prints the bill of the given number again (Lua's PrintBillFromRes). */
public final class PrintClickListener implements View.OnClickListener {
    private final DashboardActivity activity;
    private final String number;

    public PrintClickListener(DashboardActivity activity, String number) {
        this.activity = activity;
        this.number = number;
    }

    @Override
    public void onClick(View view) {
        AppManager engine = activity.getXlaEngine();
        if (engine != null) {
            engine.callFunction("PrintBillFromRes", number);
        }
    }
}
