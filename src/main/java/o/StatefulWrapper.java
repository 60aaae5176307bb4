/*
 * Wrapper that pairs a delegate with a WrapperState. withDelegate swaps the delegate by building a
 * new wrapper that keeps the same state, and it rejects a null delegate with a
 * NullPointerException naming the parameter.
 */
package o;

final class StatefulWrapper extends DelegatingWrapper {
    private final WrapperState state;

    public StatefulWrapper(WrapperDelegate delegate, WrapperState state) {
        super(delegate);
        NullChecks.checkNotNull((Object) delegate, "");
        NullChecks.checkNotNull((Object) state, "");
        this.state = state;
    }

    @Override
    public final Wrapper withDelegate(WrapperDelegate delegate) {
        if (delegate == null) {
            throw NullChecks.trimStackTrace(new NullPointerException(NullChecks.nullParameterMessage("delegate")), NullChecks.class.getName());
        }
        return new StatefulWrapper(delegate, this.state);
    }

    @Override
    public final WrapperState getState() {
        return this.state;
    }
}
