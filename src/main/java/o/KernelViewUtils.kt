package o

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Toast

/** The kernel screens' view helpers (o.ViewUtils is the point of sale's HTTP task). */
object KernelViewUtils {
    @JvmStatic
    fun showMessage(activity: Activity, message: String) = Toast.makeText(activity, message, Toast.LENGTH_LONG).show()

    @JvmStatic
    fun show(view: View) {
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun hide(view: View) {
        view.visibility = View.GONE
    }

    /** Logs [message] under [tag] and offers to send it on (mail, chat) through the system's share sheet. */
    @JvmStatic
    fun reportError(activity: Activity, tag: String, message: String) {
        Logger.error(tag, message)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_SUBJECT, tag)
            .putExtra(Intent.EXTRA_TEXT, message)
        activity.startActivity(Intent.createChooser(send, tag))
    }
}
