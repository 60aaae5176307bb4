/*
 * Click handler that forwards to app.XlaScreenBuilder.showDatePicker: the activity, date-set
 * listener and calendar given at construction are stored and passed unchanged on every click,
 * whatever view was clicked.
 */
package o;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.view.View;

import java.util.Calendar;

public final class DateClickListener implements View.OnClickListener {

    private Activity activity;
    private DatePickerDialog.OnDateSetListener listener;
    private Calendar calendar;

    /**
     * Constructor.
     *
     * @param activity The activity.
     * @param listener Listener for set date event.
     */
    public DateClickListener(Activity activity, DatePickerDialog.OnDateSetListener listener,
                             Calendar calendar) {
        this.activity = activity;
        this.listener = listener;
        this.calendar = calendar;
    }

    @Override
    public void onClick(View v) {
        app.XlaScreenBuilder.showDatePicker(activity, listener, calendar);
    }
}
