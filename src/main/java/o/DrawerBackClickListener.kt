package o

import android.view.View

/** The drawer's back arrow: leaves the open submenu for its parent menu. */
class DrawerBackClickListener(private val activity: DashboardActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        DashboardActivity.restoreParentMenu(activity)
    }
}
