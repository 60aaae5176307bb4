package o;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.util.Calendar;

/** Dialogs of the XLA input fields. */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** Opens a date picker set to calendar's date; the picked date goes to listener. */
    public static void showDatePicker(Activity activity, DatePickerDialog.OnDateSetListener listener, Calendar calendar) {
        new DatePickerDialog(activity, listener, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
