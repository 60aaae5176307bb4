/*
 * Stand-in for the protection runtime's checks that ClassDecoder.load and ClassLookup.lookup give to the kernel
 * (served by no registry; the methods carry the names the kernel's reflective calls ask for). The runtime is not
 * here, so there is nothing to check, and each answer is the one that lets the kernel go on:
 * - HWType(): whether start-up must stop (o.KernelApplication.shouldSkipStartup): no.
 * - RemoteActionCompatParcelizer(context, listener): the device check, reported at once as passed (status and
 *   details differ, which o.DeviceDescriptionCallback reads as supported).
 * - valueOf(context, a, b): the fallback check's code: 0, which is not the rejecting code 1.
 */
package o;

import android.content.Context;

public final class RuntimeChecks {

    private static final int PASSED = 0;

    private RuntimeChecks() {
    }

    public static Boolean HWType() {
        return Boolean.FALSE;
    }

    public static void RemoteActionCompatParcelizer(Context context, StatusCheck.Listener listener) {
        // Status 0 (passed) with details 1 (no finding): the two differ.
        listener.onResult(PASSED, 1);
    }

    public static int valueOf(Context context, int a, int b) {
        return PASSED;
    }
}
