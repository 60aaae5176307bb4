package o;

/**
 * Calls ActivateDev on the controller's bridge; any Exception is printed, not rethrown.
 */
public final class ActivateDevTask implements Runnable {
    private ActivationController owner;

    public ActivateDevTask(ActivationController controller) {
        this.owner = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ActivationController controller = this.owner;
        try {
            new MethodTracer().trace("invokeMethod", "ActivateDev");
            controller.bridge.invoke("ActivateDev", "", "", false, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
