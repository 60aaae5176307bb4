package o

/** Posted by showContent("dashboard"): starts the dashboard XLA on its own thread. */
class ShowDashboardTask(private val activity: DashboardActivity) : Runnable {
    override fun run() {
        DashboardActivity.startDashboard(activity)
    }
}
