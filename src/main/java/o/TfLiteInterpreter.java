/*
 * Builds a TensorFlow Lite interpreter from a model buffer. The public constructor wraps the model
 * and builder options in a NativeInterpreterWrapperExperimental. The private constructor hands
 * that wrapper to InterpreterBase, keeps it, and reads the model's signature keys once.
 */
package o;

import java.nio.ByteBuffer;

import org.tensorflow.lite.InterpreterApi;
import org.tensorflow.lite.NativeInterpreterWrapper;
import org.tensorflow.lite.NativeInterpreterWrapperExperimental;

public final class TfLiteInterpreter extends InterpreterBase {
    public TfLiteInterpreter(ByteBuffer model, Builder builder) {
        this(new NativeInterpreterWrapperExperimental(model, builder));
    }

    public static final class Builder extends InterpreterBase.Settings {
        /**
         * Both setNumThreads and the HWType override go through the superclass's HWType and return
         * this builder, so calls can be chained.
         */
        public final Builder setNumThreads(int numThreads) {
            super.HWType(numThreads);
            return this;
        }

        @Override
        public final InterpreterApi.Options HWType(int numThreads) {
            super.HWType(numThreads);
            return this;
        }
    }

    private TfLiteInterpreter(NativeInterpreterWrapperExperimental wrapper) {
        super(wrapper);
        this.wrapper = wrapper;
        // nativeWrapper comes from InterpreterBase. If it is null, construction throws before any
        // signature keys are read.
        if (nativeWrapper == null) {
            throw new IllegalStateException("Internal error: The Interpreter has already been closed.");
        } else {
            this.signatureKeys = NativeInterpreterWrapper.getSignatureKeys(nativeWrapper.RemoteActionCompatParcelizer);
        }
    }

    private final NativeInterpreterWrapperExperimental wrapper;
    private final String[] signatureKeys;
}
