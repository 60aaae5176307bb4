package o

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA

import common.ScreenEntry

import core.LuaBridge

/**
 * Shows a parsed XLA screen in the host (on the UI thread) through the host's screen builder
 * (render.XlaScreenBuilder, one per host, created on the first screen): home and drawer screens
 * go into the host's grid and drawer, any other screen's views into the host's parent layout; the screens of the
 * drawer XLA (the engine's "dashboard" mode, which screen gives) into the drawer, with their own builder.
 */
class RenderScreenTask(
    private val activity: DashboardActivity,
    private val screen: String?,
    private val elements: ArrayList<ScreenEntry>?,
    private val xla: CompiledXLA,
    private val runner: LuaBridge
) : Runnable {
    override fun run() {
        if (screen == "dashboard") {
            val builder = activity.drawerScreenBuilder ?: render.XlaScreenBuilder(activity, activity, runner)
            activity.drawerScreenBuilder = builder
            builder.renderScreen(elements ?: ArrayList(), xla, activity.activeDrawerFragment, activity)
            return
        }
        val builder = activity.screenBuilder ?: render.XlaScreenBuilder(activity, activity, runner)
        activity.screenBuilder = builder
        builder.renderScreen(elements ?: ArrayList(), xla, activity.parentLayout, activity)
    }
}
