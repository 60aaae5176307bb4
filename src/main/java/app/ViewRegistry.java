package app;

/** Shared view factories of the screen builders, created on first use. */
final class ViewRegistry {
    private static final ViewRegistry INSTANCE = new ViewRegistry();
    o.ProgressRingRowBuilder animationFactory;

    static ViewRegistry getInstance() {
        return INSTANCE;
    }
}
