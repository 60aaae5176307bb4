/*
 * Passes a StateEvent's state to the SessionController's applyState with false, but only while the
 * controller reports itself active.
 */
package app;

public final class ChildMarginsListener implements ValueConsumer {
    public final SessionController margins;

    @Override
    public final void accept(Object eventTarget) {
        SessionController margins = this.margins;
        // Any value other than a StateEvent fails this cast with ClassCastException.
        StateEvent e = (StateEvent) eventTarget;
        if (margins.isActive()) {
            margins.applyState(e.state, false); 
        }
    }

    public ChildMarginsListener(SessionController margins) {
        this.margins = margins;
    }
}
