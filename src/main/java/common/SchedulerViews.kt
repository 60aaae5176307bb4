package common

import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

/** The views of a scheduler row (layout scheduler_preference): the row, its switch, its key and its interval. */
class SchedulerViews(
    val root: LinearLayout,
    val enabledSwitch: CheckBox,
    val keyText: TextView,
    val summaryText: TextView,
)
