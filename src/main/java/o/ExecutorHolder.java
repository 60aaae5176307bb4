/*
 * Holds the chain of processing steps for captured image packets, together with the executor used
 * for callbacks and a group of device quirks. The constructor picks the callback executor and
 * reads a quirk flag. The step fields are assigned from outside. applyTransform then runs a byte
 * packet through decoding, an optional bitmap step and re-encoding.
 */
package o;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;

public final class ExecutorHolder {
    final Executor callbackExecutor;

    public Step<InputNode.In, OutputNode.Out> responseAdapter;
    public Step<DataPacket<byte[]>, DataPacket<ImageFrame>> bodyAdapter;
    public Step<ImageEncodeStep.Input, DataPacket<byte[]>> requestAdapter;
    public Step<DataPacket<ImageFrame>, ImageFrame> errorAdapter;
    public Step<Terminal, DataPacket<ImageFrame>> terminalAdapter;
    public Step<DataPacket<Bitmap>, DataPacket<Bitmap>> bitmapAdapter;
    Step<DataPacket<byte[]>, DataPacket<Bitmap>> chainAdapter;
    Step<EncodeStep.Input, DataPacket<byte[]>> mappedAdapter;

    public ResponseStep defaultStep;
    final QuirkStore.Group factory;
    final PersonalizationConfig config;

    public final boolean hasGravity;

    /**
     * Package-level entry point that uses the full device quirk list as the quirk group.
     */
    ExecutorHolder(Executor executor, PersonalizationConfig config) {
        this(executor, config, DeviceQuirkList.all());
    }

    private ExecutorHolder(
            Executor executor,
            PersonalizationConfig combinedConfig,
            QuirkStore.Group adapterFactory
    ) {
            // The callback quirk is looked up in the global device quirk list, not in the group
            // passed in. Which executor is wrapped therefore does not depend on that argument.
            if (DeviceQuirkList.find(CallbackQuirk.class) != null) {
                callbackExecutor = new WrappedExecutor(executor);
            } else {
                callbackExecutor = executor;
            }
        this.config = combinedConfig;
        this.factory = adapterFactory;

        hasGravity = factory.contains(GravityQuirk.class);
    }

    /**
     * Decodes a byte packet to a bitmap, optionally transforms it, and re-encodes it, passing i
     * along to the compression input. A packet in any other format throws IllegalStateException.
     */
    public final DataPacket<byte[]> applyTransform(DataPacket<byte[]> res, int i) throws androidx.camera.core.ImageCaptureException {
    boolean z;
    // Only packets in format 256 (JPEG) are accepted.
    if (res.getFormat() == 256) {
        z = true;
    } else {
        z = false;
    }
    if (!z) {
        throw new IllegalStateException((String) null);
    } else {
        DataPacket<Bitmap> bitmapPacket = this.chainAdapter.apply(res);
        Step<DataPacket<Bitmap>,DataPacket<Bitmap>> ratioThread = this.bitmapAdapter;
        // The bitmap step is optional; when it is unset, the decoded bitmap goes straight to
        // encoding.
        if (ratioThread != null) {
            bitmapPacket = ratioThread.apply(bitmapPacket);
        }
        DataPacket<byte[]> encoded = this.mappedAdapter.apply(new CompressionInput(bitmapPacket, i));
        return encoded;
    }
}

    public abstract static class ResponseStep {

        ResponseStep() {}

        public abstract int code();

        abstract Link<Terminal> next();

        abstract int level();

    }

    public abstract static class Terminal {
        Terminal() {}

        abstract ImageFrame create();

        public abstract OutputTarget finish();
    }
}
