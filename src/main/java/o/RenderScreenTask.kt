package o

import android.widget.LinearLayout
import android.widget.TextView

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA

import common.ScreenEntry

import core.LuaBridge

/**
 * Shows a parsed XLA screen in the host (on the UI thread). A home or drawer screen (type 4 or 5)
 * goes the way the XLA screen builder (render.XlaScreenBuilder) sends it: MenuRegistry builds the
 * menus from its elements and the host takes them into its drawer and home grid. Any other screen
 * is listed in the host's parent layout: its name as the title and one line per element, in order.
 */
class RenderScreenTask(
    private val activity: DashboardActivity,
    private val screen: String?,
    private val elements: ArrayList<ScreenEntry>?,
    private val xla: CompiledXLA,
    private val runner: LuaBridge
) : Runnable {
    override fun run() {
        val type = elements?.firstOrNull { it.type == "ScreenType" }?.value as app.ScreenType?
        val code = type?.id?.toIntOrNull() ?: 1
        if (code == 4 || code == 5) {
            MenuRegistry.buildMenu(elements, xla, activity, code)
            activity.addDrawerContent(code)
            return
        }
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
