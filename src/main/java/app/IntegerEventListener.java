/*
 * Resets the SessionController with reset(false) when the Integer value 80 arrives and the
 * controller is active.
 */
package app;

public final class IntegerEventListener implements ValueConsumer {
    public final SessionController margins;

    @Override
    public final void accept(Object obj) {
        SessionController margins = this.margins;
        Integer num = (Integer) obj;
        // isActive is checked first, so intValue is read only for an active controller; a
        // non-Integer argument fails the cast above.
        if (margins.isActive() && num.intValue() == 80) {
            margins.reset(false); 
        }
    }

    public IntegerEventListener(SessionController margins) {
        this.margins = margins;
    }
}
