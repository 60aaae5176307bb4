package o;

/**
 * Calls ActivateDev on the controller's bridge; any Exception is printed, not rethrown. The controller is the
 * screen host, whose engine (xlaEngine) is the bridge.
 */
public final class ActivateDevTask implements Runnable {
    private DashboardActivity owner;

    public ActivateDevTask(DashboardActivity controller) {
        this.owner = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        DashboardActivity controller = this.owner;
        try {
            DebugLog.log("invokeMethod", "ActivateDev");
            controller.getXlaEngine().startXlaWithOptions("ActivateDev", "", "", false, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
