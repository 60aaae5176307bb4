/*
 * Protobuf-lite message with an int version_ (field number 1) and a ByteString keyValue_ (field
 * number 2). A single default instance is registered with GeneratedMessageLite when the class
 * loads and serves as the prototype for parsing, builders and message info. values is the dispatch
 * point through which the protobuf runtime asks for new instances, builders, the parser or
 * initialization state, and the Builder setters write into the builder's current message.
 */
package o;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class DeliveryRequestCall extends GeneratedMessageLite<DeliveryRequestCall, DeliveryRequestCall.Builder> implements MessageMarker {
    private static final DeliveryRequestCall DEFAULT_INSTANCE;
    public static final int KEY_VALUE_FIELD_NUMBER = 2;
    private static volatile Parser<DeliveryRequestCall> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    /**
     * Starts as ByteString.EMPTY, so an unset key value reads as empty bytes rather than null.
     */
    public ByteString keyValue_ = ByteString.EMPTY;
    public int version_;

    static {
        DeliveryRequestCall defaultInstance = new DeliveryRequestCall();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(DeliveryRequestCall.class, defaultInstance);
    }

    private DeliveryRequestCall() {
    }

    /**
     * Parses serialized bytes using the default instance as prototype, and throws
     * InvalidProtocolBufferException on malformed input.
     */
    public static DeliveryRequestCall parseFrom(ByteString bytes, ExtensionRegistry registry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes, registry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.ResultReceiver();
    }

    @Override
    public final Object values(MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE:
                return new DeliveryRequestCall();
            case NEW_BUILDER:
                return new Builder((byte) 0);
            case BUILD_MESSAGE_INFO:
                // Names the Java fields the runtime reflects over, in field-number order: version_
                // for 1, keyValue_ for 2.
                Object[] fields = {"version_", "keyValue_"};
                DeliveryRequestCall defaultInstance = DEFAULT_INSTANCE;
                return new RawMessageInfo(defaultInstance, "", fields);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                // Lazily builds one shared parser with double-checked locking. The volatile PARSER
                // makes a published parser visible to every thread, and the second read inside the
                // lock stops two racing threads from each creating one.
                Parser<DeliveryRequestCall> parser = PARSER;
                if (parser == null) {
                    synchronized (DeliveryRequestCall.class) {
                        parser = PARSER;
                        if (parser == null) {
                            GeneratedMessageLite.DefaultInstanceBasedParser<DeliveryRequestCall> defaultInstanceParser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = defaultInstanceParser;
                            parser = defaultInstanceParser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1, meaning initialized, since this message has no required fields
                // to check. The SET case therefore has nothing to store and returns null.
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static final class Builder extends GeneratedMessageLite.Builder<DeliveryRequestCall, Builder> implements MessageMarker {
        /**
         * Package-level constructor used by values for NEW_BUILDER. The byte argument only tells
         * it apart from the private no-argument constructor.
         */
        Builder(byte b) {
            this();
        }

        private Builder() {
            super(DeliveryRequestCall.DEFAULT_INSTANCE);
        }

        public final Builder setVersion(int i) {
            read();
            DeliveryRequestCall deliveryRequestCall = (DeliveryRequestCall) values;
            deliveryRequestCall.version_ = 0;
            return this;
        }

        public final Builder setKeyValue(ByteString byteString) {
            read();
            ((DeliveryRequestCall) values).keyValue_ = byteString;
            return this;
        }
    }
}
