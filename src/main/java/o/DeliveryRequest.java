/*
 * Defines a two-field protocol buffer lite message, with version_ as field 1 and params_ as field
 * 2, on the protobuf runtime shaded into Tink. The runtime calls values(MethodToInvoke) to get new
 * instances, builders, message info, the default instance and the parser. parseFrom decodes bytes
 * against DEFAULT_INSTANCE, and Builder changes the message it wraps.
 */
package o;

import com.google.crypto.tink.shaded.protobuf.ByteString;
import com.google.crypto.tink.shaded.protobuf.GeneratedMessageLite;
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

public final class DeliveryRequest extends GeneratedMessageLite<DeliveryRequest, DeliveryRequest.Builder> implements R$string {
    public int version_;
    public shouldRetryCall params_;

    /**
     * Shared empty message. It is created before the static block registers it with
     * GeneratedMessageLite and serves as the template for parsing and for new builders.
     */
    private static final DeliveryRequest DEFAULT_INSTANCE = new DeliveryRequest();

    private DeliveryRequest() {
    }

    public static DeliveryRequest parseFrom(ByteString string, ServiceDeliveryClient$$ExternalSyntheticLambda8 lambda) throws InvalidProtocolBufferException {
        return (DeliveryRequest) GeneratedMessageLite.values(DEFAULT_INSTANCE, string, lambda);
    }

    @Override
    public final Object values(MethodToInvoke methodToInvoke) {
        switch (methodToInvoke) {
            case NEW_MUTABLE_INSTANCE: {
                return new DeliveryRequest();
            }
            case NEW_BUILDER: {
                return new Builder((byte) 0);
            }
            case BUILD_MESSAGE_INFO: {
                // Field names handed to the message info in declaration order, matching the Java
                // fields version_ and params_.
                Object[] objects = {
                        "version_",
                        "params_",
                };
                return new getStartAppIntent(DEFAULT_INSTANCE, "", objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking. Because PARSER is volatile, the unsynchronized read sees
                // a fully built parser, and the second read under the class lock stops two threads
                // from each creating one.
                requirementsFromField<DeliveryRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (DeliveryRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.values<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                // Always reports the message as initialized, so no field check is run.
                return Byte.valueOf((byte) 1);
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        // Reached by any MethodToInvoke value without a case above.
        throw new UnsupportedOperationException();
    }

    public static Builder newBuilder() {
        return (Builder) ((GeneratedMessageLite.valueOf) DEFAULT_INSTANCE.ResultReceiver());
    }

    public static final class Builder extends GeneratedMessageLite.valueOf<DeliveryRequest, Builder> implements R$string {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        // the argument is ignored; version 0 is always stored
        public final Builder setVersion(int i) {
            read();
            ((DeliveryRequest) values).version_ = 0;
            return this;
        }

        public final Builder setParams(shouldRetryCall call) {
            // Stores the given reference as is; this method does not reject null.
            read();
            ((DeliveryRequest) values).params_ = call;
            return this;
        }

        /* synthetic */ Builder(byte b) {
            this();
        }
    }

    public static final int VERSION_FIELD_NUMBER = 1;

    public static final int PARAMS_FIELD_NUMBER = 2;

    static {
        GeneratedMessageLite.valueOf(DeliveryRequest.class, DEFAULT_INSTANCE);
    }

    private static volatile requirementsFromField<DeliveryRequest> PARSER;
}
