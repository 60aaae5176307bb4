/*
 * Defines a protobuf-lite message with three fields: an int version, a RequestParams params and a
 * ByteString keyValue, built on Tink's shaded protobuf runtime. A single default instance is
 * created at class load and handed to GeneratedMessageLite in the static block. It then serves as
 * the prototype for parsing, for new builders and for getDefaultInstance. The runtime calls
 * values(MethodToInvoke) to get fresh instances, builders, field metadata and the lazily built
 * parser. Builders change fields through chained setters that each call read() before writing to
 * the message held in this.values.
 */
package o;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class SendActionRequest extends GeneratedMessageLite<SendActionRequest, SendActionRequest.Builder>
        implements SendActionRequestOrBuilder {
    public static final int KEY_VALUE_FIELD_NUMBER = 3;
    public static final int PARAMS_FIELD_NUMBER = 2;
    /**
     * Volatile so a parser published by one thread in the double-checked block below is seen fully
     * built by other threads.
     */
    private static volatile MessageParser<SendActionRequest> PARSER;
    public static final int VERSION_FIELD_NUMBER = 1;
    private static final SendActionRequest DEFAULT_INSTANCE = new SendActionRequest();
    public RequestParams params_;
    public int version_;
    /**
     * Starts as ByteString.EMPTY rather than null, so an unset keyValue reads as an empty byte
     * string.
     */
    public ByteString keyValue_ = ByteString.EMPTY;

    static {
        GeneratedMessageLite.valueOf(SendActionRequest.class, DEFAULT_INSTANCE);
    }

    private SendActionRequest() {
    }

    public static SendActionRequest parseFrom(ByteString string1,
                                              ProtoExtensionRegistry extensionRegistry) throws InvalidProtocolBufferException {
        // Parses the bytes against the default instance; malformed input surfaces as
        // InvalidProtocolBufferException.
        return GeneratedMessageLite.values(DEFAULT_INSTANCE, string1, extensionRegistry);
    }

    public static SendActionRequest.Builder newBuilder() {
        return DEFAULT_INSTANCE.ResultReceiver();
    }

    public static SendActionRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    @Override
    public final Object values(GeneratedMessageLite.MethodToInvoke invoke) {
        switch (invoke) {
            case NEW_MUTABLE_INSTANCE:
                return new SendActionRequest();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                // Field names are listed in field-number order, with version_ as 1, params_ as 2
                // and keyValue_ as 3, matching the constants above.
                Object[] os = {"version_", "params_", "keyValue_"};
                return new ProtoMessageInfo(DEFAULT_INSTANCE, "", os);
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                MessageParser<SendActionRequest> field = PARSER;
                if (field == null) {
                    // The second null check inside the lock stops two racing threads from each
                    // creating a parser, so only the first one stores it.
                    synchronized (SendActionRequest.class) {
                        field = PARSER;
                        if (field == null) {
                            field = new GeneratedMessageLite.values<SendActionRequest>(DEFAULT_INSTANCE);
                            PARSER = field;
                        }
                    }
                }
                return field;
            case GET_MEMOIZED_IS_INITIALIZED:
                // Always reports 1, and the set request below is ignored with null.
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
        }
        throw new UnsupportedOperationException();
    }

    public static final class Builder extends GeneratedMessageLite.valueOf<SendActionRequest, SendActionRequest.Builder>
            implements SendActionRequestOrBuilder {
        private Builder() {
            super(SendActionRequest.DEFAULT_INSTANCE);
        }


        public final SendActionRequest.Builder setVersion(int i) {
            // Runs before every field assignment in these setters, ahead of the write to the
            // message in this.values.
            read();
            ((SendActionRequest) this.values).version_ = i;
            return this;
        }


        public final SendActionRequest.Builder setParams(RequestParams requirement) {
            read();
            ((SendActionRequest) this.values).params_ = requirement;
            return this;
        }


        public final SendActionRequest.Builder setKeyValue(ByteString string) {
            read();
            ((SendActionRequest) this.values).keyValue_ = string;
            return this;
        }
    }
}
