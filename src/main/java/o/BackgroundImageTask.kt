package o

import android.view.View
import android.widget.RelativeLayout

/**
 * Shows a screen's background image (Base64 in value) on the host's right background view, placed by
 * params when the style gives a position. Undecodable data leaves the view as it is.
 */
class BackgroundImageTask(
    private val activity: DashboardActivity,
    private val params: RelativeLayout.LayoutParams?,
    private val value: String?
) : Runnable {
    override fun run() {
        val bitmap = DashboardActivity.decodeBitmap(value) ?: return
        val view = activity.rightBackgroundImage
        if (params != null) {
            view.layoutParams = params
        }
        view.setImageBitmap(bitmap)
        view.visibility = View.VISIBLE
    }
}
