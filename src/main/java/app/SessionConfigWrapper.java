/*
 * Presents one camera capture session configuration API on every Android version. The constructor
 * picks the implementation by SDK level: from API 28 on, Api28Impl builds a platform
 * SessionConfiguration and reads values back from it, while below that BaseImpl keeps every value
 * in its own fields. Each public method, along with equality and hashing, forwards to that single
 * implementation, and two static helpers convert output lists between platform and compat forms in
 * order.
 */
package app;

import androidx.camera.camera2.internal.compat.params.InputConfigurationCompat;
import androidx.camera.camera2.internal.compat.params.OutputConfigurationCompat;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.os.Build;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class SessionConfigWrapper {
    private final SessionImpl impl;

    /**
     * The choice is fixed at construction, so the same arguments give an object whose unwrap
     * returns a SessionConfiguration on API 28 and later but null below it.
     */
    public SessionConfigWrapper(int i, List<OutputConfigurationCompat> list, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
        // SessionConfiguration exists only from API 28 on
        if (Build.VERSION.SDK_INT < 28) {
            this.impl = new BaseImpl(i, list, executor, stateCallback);
        } else {
            this.impl = new Api28Impl(i, list, executor, stateCallback);
        }
    }

    /**
     * Builds a new list of the same size by wrapping each platform output in order; Api28Impl uses
     * it to expose the outputs it reads back from the platform object.
     */
    static List<OutputConfigurationCompat> fromOutputConfigurations(List<OutputConfiguration> list) {
        ArrayList arrayList = new ArrayList(list.size());
        for (OutputConfiguration outputConfiguration : list) {
            arrayList.add(OutputConfigurationCompat.wrap(outputConfiguration));
        }
        return arrayList;
    }

    /**
     * The reverse of fromOutputConfigurations: each compat output is unwrapped and cast to
     * OutputConfiguration, so an element wrapping any other type makes the cast throw
     * ClassCastException.
     */
    public static List<OutputConfiguration> toOutputConfigurations(List<OutputConfigurationCompat> list) {
        ArrayList arrayList = new ArrayList(list.size());
        for (OutputConfigurationCompat config : list) {
            arrayList.add((OutputConfiguration) config.unwrap());
        }
        return arrayList;
    }

    public final int getSessionType() {
        return this.impl.getSessionType();
    }

    public final List<OutputConfigurationCompat> getOutputConfigurations() {
        return this.impl.getOutputConfigurations();
    }

    public final CameraCaptureSession.StateCallback getStateCallback() {
        return this.impl.getStateCallback();
    }

    public final Executor getExecutor() {
        return this.impl.getExecutor();
    }

    public final InputConfigurationCompat getInputConfiguration() {
        return this.impl.getInputConfiguration();
    }

    /**
     * On the pre-28 path this throws UnsupportedOperationException when the session type is 1; on
     * API 28 and later the value goes straight into the platform object.
     */
    public final void setInputConfiguration(InputConfigurationCompat config) {
        this.impl.setInputConfiguration(config);
    }

    public final void setSessionParameters(CaptureRequest captureRequest) {
        this.impl.setSessionParameters(captureRequest);
    }

    /**
     * Returns the platform SessionConfiguration on API 28 and later, and null on older versions,
     * where no such object exists.
     */
    public final Object unwrap() {
        return this.impl.unwrap();
    }

    /**
     * Wrappers are equal only when their implementations are, and because each implementation
     * rejects the other class, an Api28Impl never equals a BaseImpl.
     */
    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof SessionConfigWrapper)) {
            return false;
        }
        return this.impl.equals(((SessionConfigWrapper) obj).impl);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.impl.hashCode();
    }

    interface SessionImpl {
        Executor getExecutor();

        List<OutputConfigurationCompat> getOutputConfigurations();

        int getSessionType();

        CameraCaptureSession.StateCallback getStateCallback();

        InputConfigurationCompat getInputConfiguration();

        void setInputConfiguration(InputConfigurationCompat config);

        void setSessionParameters(CaptureRequest captureRequest);

        Object unwrap();
    }

    /**
     * The platform SessionConfiguration is the single source of truth; only the output list is
     * cached, as compat wrappers made once at construction.
     */
    static final class Api28Impl implements SessionImpl {
        private final SessionConfiguration sessionConfiguration;
        private final List<OutputConfigurationCompat> outputConfigurations;

        /**
         * obj must be a SessionConfiguration or the cast throws ClassCastException; the outputs
         * are wrapped now and frozen in an unmodifiable list, so getOutputConfigurations returns
         * that same list on every call.
         */
        Api28Impl(Object obj) {
            this.sessionConfiguration = (SessionConfiguration) obj;
            this.outputConfigurations = Collections.unmodifiableList(SessionConfigWrapper.fromOutputConfigurations(this.sessionConfiguration.getOutputConfigurations()));
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final Object unwrap() {
            return this.sessionConfiguration;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final int getSessionType() {
            return this.sessionConfiguration.getSessionType();
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final List<OutputConfigurationCompat> getOutputConfigurations() {
            return this.outputConfigurations;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final CameraCaptureSession.StateCallback getStateCallback() {
            return this.sessionConfiguration.getStateCallback();
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final Executor getExecutor() {
            return this.sessionConfiguration.getExecutor();
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final InputConfigurationCompat getInputConfiguration() {
            return InputConfigurationCompat.wrap(this.sessionConfiguration.getInputConfiguration());
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final void setInputConfiguration(InputConfigurationCompat config) {
            // config must not be null, since unwrap is called on it, and the object it wraps must
            // be an InputConfiguration or the cast fails.
            this.sessionConfiguration.setInputConfiguration((InputConfiguration) config.unwrap());
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final void setSessionParameters(CaptureRequest captureRequest) {
            this.sessionConfiguration.setSessionParameters(captureRequest);
        }

        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (!(obj instanceof Api28Impl)) {
                return false;
            }
            return Objects.equals(this.sessionConfiguration, ((Api28Impl) obj).sessionConfiguration);
        }

        @Override // java.lang.Object
        public final int hashCode() {
            return this.sessionConfiguration.hashCode();
        }

        /**
         * Converts the compat outputs to platform ones and passes the built SessionConfiguration
         * to the Object constructor, which wraps them back for the cached list.
         */
        Api28Impl(int i, List<OutputConfigurationCompat> list, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
            this(new SessionConfiguration(i, SessionConfigWrapper.toOutputConfigurations(list), executor, stateCallback));
        }
    }

    static final class BaseImpl implements SessionImpl {
        private InputConfigurationCompat inputConfiguration = null;
        private CaptureRequest sessionParameters = null;
        private final int sessionType;
        private final List<OutputConfigurationCompat> outputConfigurations;
        private final CameraCaptureSession.StateCallback stateCallback;
        private final Executor executor;

        @Override // app.SessionConfigWrapper.SessionImpl
        public final Object unwrap() {
            // There is no platform object to hand out, so callers of unwrap must handle null on
            // this path.
            return null;
        }

        BaseImpl(int i, List<OutputConfigurationCompat> list, Executor executor, CameraCaptureSession.StateCallback stateCallback) {
            this.sessionType = i;
            // The caller's list is copied before being frozen, so later changes to it do not reach
            // this object and the list returned by getOutputConfigurations cannot be modified.
            this.outputConfigurations = Collections.unmodifiableList(new ArrayList(list));
            this.stateCallback = stateCallback;
            this.executor = executor;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final int getSessionType() {
            return this.sessionType;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final List<OutputConfigurationCompat> getOutputConfigurations() {
            return this.outputConfigurations;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final CameraCaptureSession.StateCallback getStateCallback() {
            return this.stateCallback;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final Executor getExecutor() {
            return this.executor;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final InputConfigurationCompat getInputConfiguration() {
            return this.inputConfiguration;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final void setInputConfiguration(InputConfigurationCompat config) {
            // Type 1 sessions reject any input configuration, null included, with
            // UnsupportedOperationException; every other type accepts it.
            if (this.sessionType == 1) {
                throw new UnsupportedOperationException("Method not supported for high speed session types");
            }
            this.inputConfiguration = config;
        }

        @Override // app.SessionConfigWrapper.SessionImpl
        public final void setSessionParameters(CaptureRequest captureRequest) {
            // Kept only in this field and left out of equals and hashCode.
            this.sessionParameters = captureRequest;
        }

        /**
         * Compares input configuration, session type and the outputs element by element in order;
         * session parameters, state callback and executor are ignored, so objects differing only
         * in those are equal.
         */
        @Override // java.lang.Object
        public final boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof BaseImpl)) {
                return false;
            }
            BaseImpl baseImpl = (BaseImpl) obj;
            if (!Objects.equals(this.inputConfiguration, baseImpl.inputConfiguration) || this.sessionType != baseImpl.sessionType || this.outputConfigurations.size() != baseImpl.outputConfigurations.size()) {
                return false;
            }
            for (int i = 0; i < this.outputConfigurations.size(); i++) {
                if (!this.outputConfigurations.get(i).equals(baseImpl.outputConfigurations.get(i))) {
                    return false;
                }
            }
            return true;
        }

        @Override // java.lang.Object
        public final int hashCode() {
            // Each (h << 5) - h step equals h * 31. With an empty output list (hash 1), no input
            // configuration and type 0: 1 ^ 31 = 30, then 0 ^ 30 * 31 = 930, then 0 ^ 930 * 31 =
            // 28830. Only fields that equals compares feed in, so equal objects hash alike.
            int hashCode = this.outputConfigurations.hashCode() ^ 31;
            InputConfigurationCompat config = this.inputConfiguration;
            int hashCode2 = (config == null ? 0 : config.hashCode()) ^ ((hashCode << 5) - hashCode);
            return this.sessionType ^ ((hashCode2 << 5) - hashCode2);
        }
    }
}
