/*
 * Event sender that wraps each tracked event in an OutgoingRequest built from fixed settings
 * (context key, name, byte transformer, encoding) supplied at construction, and hands it to the
 * dispatcher. Each send builds a fresh request, and the instance holds no mutable state.
 */
package o;

final class ExtraField<T> implements EventSender<T> {

    private final RequiredField key;
    private final String param;
    private final PayloadTransformer<T, byte[]> converter;
    private final SendDispatcher sink;
    private final PayloadEncoding capabilities;


    ExtraField(RequiredField key, String param,
                      PayloadEncoding capabilities,
                      PayloadTransformer<T, byte[]> converter,
                      SendDispatcher sink) {
        this.key = key;
        this.param = param;
        this.capabilities = capabilities;
        this.converter = converter;
        this.sink = sink;
    }

    @Override
    public final void send(TrackedEvent<T> event) {
        // No per-call callback can be supplied; every request goes out with the default callback.
        SendCallback callback = SendCallback.DEFAULT;
        sink.dispatch(
                new OutgoingRequest.Builder().setContext(key)
                        .setEvent(event)
                        .setName(param)
                        .setTransformer(converter)
                        .setEncoding(capabilities)
                        .build(),
                callback);
    }
}
