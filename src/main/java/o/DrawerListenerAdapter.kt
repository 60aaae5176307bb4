/*
 * Ties the drawer's opening and closing to the dashboard host. Opening starts the drawer XLA
 * through startDashboard; closing either leaves an open submenu or redraws the top-level list in
 * mode "2".
 */
package o

import android.view.View

import androidx.drawerlayout.widget.DrawerLayout

import com.solsafen.xippos.R

internal class DrawerListenerAdapter(private val activity: DashboardActivity) : DrawerLayout.SimpleDrawerListener() {

    override fun onDrawerOpened(drawerView: View) {
        DashboardActivity.startDashboard(this.activity)
    }

    override fun onDrawerClosed(drawerView: View) {
        // Leaving the submenu already redraws the list in mode "2", so this return skips a second
        // refresh.
        if (DashboardActivity.isInSubMenu(this.activity)) {
            DashboardActivity.restoreParentMenu(this.activity)
            return
        }
        this.activity.activeDrawerFragment.setVisibility(View.VISIBLE)
        DashboardActivity.getDrawerBackArrow(this.activity).setVisibility(View.GONE)
        this.activity.drawerAdapter!!.refresh("2", this.activity, R.layout.list_view_item_row, R.layout.drawer_layout_category, DashboardActivity.getDrawerMenuItems(this.activity))
    }

    override fun onDrawerSlide(drawerView: View, f: Float) {
    }
}
