/*
 * Inflates the instance_id layout with no parent and holds its message text and progress bar for
 * the dialog that shows them.
 */
package o

import android.view.LayoutInflater
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.sylatix.compass.kernel.R

/** The views of the instance id dialog (layout instance_id). */
class InstanceIdBinding private constructor(val root: View) {
    /**
     * The `!!` makes construction throw a NullPointerException if the layout lacks this id, or
     * progress on the next line.
     */
    val message: TextView = root.findViewById<TextView>(R.id.message)!!
    val progress: ProgressBar = root.findViewById<ProgressBar>(R.id.progress)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InstanceIdBinding =
            InstanceIdBinding(inflater.inflate(R.layout.instance_id, null, false))
    }
}
