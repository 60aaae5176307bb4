package o

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ScrollView
import android.widget.TextView
import com.sylatix.compass.kernel.R

/** The views of the activation progress dialog (layout device_activation_progress_dialog): four steps, close and report. */
class ActivationDialogBinding private constructor(val root: ScrollView) {
    val scrollView: ScrollView = root
    val stepOneProgress: ProgressBar = root.findViewById<ProgressBar>(R.id.step_one_progress)!!
    val stepOneIcon: ImageView = root.findViewById<ImageView>(R.id.step_one_icon)!!
    val stepOneText: TextView = root.findViewById<TextView>(R.id.step_one_text)!!
    val stepTwoDivider: View = root.findViewById<View>(R.id.step_two_divider)!!
    val topRow: LinearLayout = root.findViewById<LinearLayout>(R.id.step_two_row)!!
    val stepTwoProgress: ProgressBar = root.findViewById<ProgressBar>(R.id.step_two_progress)!!
    val stepTwoIcon: ImageView = root.findViewById<ImageView>(R.id.step_two_icon)!!
    val detailText: TextView = root.findViewById<TextView>(R.id.step_two_text)!!
    val stepThreeDivider: View = root.findViewById<View>(R.id.step_three_divider)!!
    val stepThreeRow: LinearLayout = root.findViewById<LinearLayout>(R.id.step_three_row)!!
    val stepThreeProgress: ProgressBar = root.findViewById<ProgressBar>(R.id.step_three_progress)!!
    val stepThreeIcon: ImageView = root.findViewById<ImageView>(R.id.step_three_icon)!!
    val stepThreeText: TextView = root.findViewById<TextView>(R.id.step_three_text)!!
    val stepFourDivider: View = root.findViewById<View>(R.id.step_four_divider)!!
    val resultLazy: LinearLayout = root.findViewById<LinearLayout>(R.id.step_four_row)!!
    val stepFourProgress: ProgressBar = root.findViewById<ProgressBar>(R.id.step_four_progress)!!
    val stepFourIcon: ImageView = root.findViewById<ImageView>(R.id.step_four_icon)!!
    val stepFourText: TextView = root.findViewById<TextView>(R.id.step_four_text)!!
    val closeButton: Button = root.findViewById<Button>(R.id.close_button)!!
    val reportButton: Button = root.findViewById<Button>(R.id.report_button)!!

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): ActivationDialogBinding =
            ActivationDialogBinding(
                inflater.inflate(R.layout.device_activation_progress_dialog, parent, false) as ScrollView
            )
    }
}
