/*
 * Looks up the PresenterQuirk from a camera quirk set once, at construction, and keeps it in a
 * final field, alongside a listener type that receives a PresenterState.
 */
package o;

public final class PresenterHolder {

    public final PresenterQuirk presenter;

    @FunctionalInterface
    public interface Listener {
        void onChanged(PresenterState newPresenter);
    }

    public PresenterHolder(DeviceQuirks.QuirkSet cameraQuirks) {
        this.presenter = cameraQuirks.get(PresenterQuirk.class);
    }
}
