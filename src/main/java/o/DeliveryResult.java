package o;

/**
 * Supplies DeliveryState.DEFAULT as a non-null provided dependency and fails with
 * NullPointerException if that constant is null. The nested Dispatcher forwards completer
 * attachment for its InitialRequest to FrameAttacher.
 */
public final class DeliveryResult implements ServiceRequirements<DeliveryState> {
    @Override
    public final Object get() {
        DeliveryState state = DeliveryState.DEFAULT;
        if (state != null) {
            return (DeliveryState) state;
        }
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }

    public static final class Dispatcher implements Completion.Handler {
        /**
         * DeliveryResult has no fields, so one shared instance serves every caller.
         */
        public static final DeliveryResult INSTANCE = new DeliveryResult();
        public final InitialRequest request;

        public Dispatcher(InitialRequest initialRequest) {
            this.request = initialRequest;
        }

        @Override
        public final Object attachCompleter(Completion.Event event) {
            return FrameAttacher.attach(this.request, event);
        }
    }
}
