package o

import android.widget.LinearLayout
import android.widget.TextView

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA

import common.ScreenEntry

import core.LuaBridge

/**
 * Shows a parsed XLA screen in the host's parent layout (on the UI thread): the screen's name as
 * the title and one line per element of the screen, in order.
 */
class RenderScreenTask(
    private val activity: DashboardActivity,
    private val screen: String?,
    private val elements: ArrayList<ScreenEntry>?,
    private val xla: CompiledXLA,
    private val runner: LuaBridge
) : Runnable {
    override fun run() {
        activity.setTitleText(if (screen.isNullOrEmpty()) xla.xlaName else screen)
        val content = LinearLayout(activity)
        content.orientation = LinearLayout.VERTICAL
        for (entry in elements ?: ArrayList()) {
            if (entry.value != null) {
                val line = TextView(activity)
                line.text = entry.value.toString()
                content.addView(line)
            }
        }
        activity.parentLayout.removeAllViews()
        activity.parentLayout.addView(content)
    }
}
