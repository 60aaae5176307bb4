/*
 * Declares a source of ScrollActions; Empty is a single shared instance whose scrollActions always
 * returns null.
 */
package common;

public interface ScrollActionsProvider {

    public final class Empty implements ScrollActionsProvider {
        public static final Empty INSTANCE = new Empty();

        private Empty() {
        }

        @Override
        public final ScrollActions scrollActions() {
            return null;
        }
    }

    ScrollActions scrollActions();
}
