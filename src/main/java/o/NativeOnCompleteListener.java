/*
 * Holds one shared anonymous zzli.RemoteActionCompatParcelizer instance for
 * isCancellationRequested, which getType returns on every call.
 */
package o;

public final class NativeOnCompleteListener {

    private static final zzli.RemoteActionCompatParcelizer<isCancellationRequested> TYPE = new zzli.RemoteActionCompatParcelizer<isCancellationRequested>() {
    };

    public static final zzli.RemoteActionCompatParcelizer<isCancellationRequested> getType() {
        return TYPE;
    }
}
