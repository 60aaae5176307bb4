package o

import com.solsafen.xippos.modules.module_zenvorio.model.CompiledXLA

import common.ScreenEntry

import core.LuaBridge

/**
 * Shows a parsed XLA screen in the host (on the UI thread) through the host's screen builder
 * (render.XlaScreenBuilder, one per host, created on the first screen): home and drawer screens
 * go into the host's grid and drawer, any other screen's views into the host's parent layout (shown in place of the
 * home grid); the screens of the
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
        val before = activity.parentLayout.getChildAt(0)
        builder.renderScreen(elements ?: ArrayList(), xla, activity.parentLayout, activity)
        // A screen that went into the parent layout (not a home, drawer or popup screen, nor the home's active
        // content, which showContent swaps in) is shown in place of the home grid, as showContent's "main" does.
        val after = activity.parentLayout.getChildAt(0)
        if (screen != "homeactive" && after != null && after !== before) ShowMainContentTask(activity).run()
    }
}
