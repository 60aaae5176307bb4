/*
 * Holds an item button, a check box and two text views. They are set once by the constructor and
 * exposed as public final fields.
 */
package o;

import android.widget.CheckBox;
import android.widget.TextView;

public final class TaskApiCall$Builder {
    public final ItemButton button;
    public final CheckBox checkBox;
    public final TextView title;
    public final TextView subtitle;

    public TaskApiCall$Builder(ItemButton button, CheckBox checkBox2, TextView textView, TextView textView2) {
        this.button = button;
        this.checkBox = checkBox2;
        this.title = textView;
        this.subtitle = textView2;
    }
}
