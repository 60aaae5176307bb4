package o

import android.view.View

/** The toolbar's back arrow: acts as the Back key of the host. */
class ToolbarBackClickListener(private val activity: DashboardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.onBackPressed()
    }
}
