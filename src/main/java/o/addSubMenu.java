/*
 * Keeps an output configuration entry's state in a Data record stored in the inherited valueOf
 * field. Accessors read or write its ready flag, name and timestamp, and HWType and
 * ReaderException expose the held OutputConfiguration and its surface.
 */
package o;

import android.hardware.camera2.params.OutputConfiguration;
import android.view.Surface;

import java.util.Objects;

class addSubMenu extends changeMenuMode {
    @Override
    public String RemoteActionCompatParcelizer() {
        // Every accessor casts valueOf to Data, so a different object there fails with
        // ClassCastException; only HWType checks first.
        return ((Data) this.valueOf).name;
    }

    static final class Data {
        boolean ready;
        String name;
        OutputConfiguration outputConfiguration = null;
        long timestamp;

        Data() {
        }

        public final boolean equals(Object obj) {
            if (!(obj instanceof Data)) {
                return false;
            }
            Data data = (Data) obj;
            // Two records match only when all four fields match, with null-tolerant comparison of
            // the name and the configuration.
            return Objects.equals(this.outputConfiguration, data.outputConfiguration) && this.ready == data.ready && this.timestamp == data.timestamp && Objects.equals(this.name, data.name);
        }

        public final int hashCode() {
            int hashCode = Objects.hashCode(this.outputConfiguration) ^ 31;
            int i = this.ready ? 1 : 0;
            // (h << 5) - h is h * 31, so each step multiplies the running value by 31 and XORs in
            // the next field. For a ready record with a null configuration: 0 ^ 31 = 31, then 31 *
            // 31 = 961, then 961 ^ 1 = 960.
            int i2 = ((hashCode << 5) - hashCode) ^ i;
            String str = this.name;
            int hashCode2 = str == null ? 0 : str.hashCode();
            int i3 = ((i2 << 5) - i2) ^ hashCode2;
            long j = this.timestamp;
            return ((i3 << 5) - i3) ^ Long.hashCode(j);
        }
    }

    addSubMenu(Object obj) {
        super(obj);
    }

    @Override
    public void values() {
        ((Data) this.valueOf).ready = true;
    }

    @Override
    boolean valueOf() {
        return ((Data) this.valueOf).ready;
    }

    @Override
    public void RemoteActionCompatParcelizer(String str) {
        ((Data) this.valueOf).name = str;
    }

    @Override
    public void valueOf(long j) {
        ((Data) this.valueOf).timestamp = j;
    }

    @Override
    public Surface ReaderException() {
        return ((OutputConfiguration) HWType()).getSurface();
    }

    @Override
    public Object HWType() {
        // Throws IllegalArgumentException instead of casting when valueOf is not a Data.
        if (!(this.valueOf instanceof Data)) {
            throw new IllegalArgumentException();
        }
        return ((Data) this.valueOf).outputConfiguration;
    }
}
