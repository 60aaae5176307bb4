package app

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.sylatix.compass.kernel.R

/** The views of the common screen's dialog (layout progress_view_activity): a title and a message. */
class DialogBinding private constructor(val root: View) {
    val titleView: TextView = root.findViewById<TextView>(R.id.title_view)!!
    val messageView: TextView = root.findViewById<TextView>(R.id.message_view)!!

    companion object {
        /** Sets [layoutId] as [activity]'s content and binds its views. */
        @JvmStatic
        fun setContentView(activity: Activity, @LayoutRes layoutId: Int): DialogBinding {
            activity.setContentView(layoutId)
            return DialogBinding(activity.findViewById<View>(android.R.id.content)!!)
        }
    }
}
