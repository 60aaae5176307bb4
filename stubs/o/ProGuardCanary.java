/*
 * Stand-in for the protection runtime's canary flag that IntegratedSdkServiceActivity reads before it goes on
 * (served by no registry). The runtime is not here: the flag says the runtime is in place, so the screen
 * does not call the runtime's start (o.ErrorType).
 */
package o;

public final class ProGuardCanary {
    public static boolean HWType = true;

    private ProGuardCanary() {
    }
}
