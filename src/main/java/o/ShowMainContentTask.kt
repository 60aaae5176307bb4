package o

import android.view.View

/** Posted by showContent("main"): shows the screen's own layout in place of the home grid. */
class ShowMainContentTask(private val activity: DashboardActivity) : Runnable {
    override fun run() {
        activity.menuHomeLayout.visibility = View.GONE
        activity.parentLayout.visibility = View.VISIBLE
    }
}
