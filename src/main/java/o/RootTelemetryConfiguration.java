package o;

import com.solsafen.xippos.models.XLAData;

import java.util.List;

/** The XLA update as the screens start it. */
public final class RootTelemetryConfiguration {

    private RootTelemetryConfiguration() {
    }

    /** Starts the update (SAPP, GAPP, DAPP, SDAPP) for the given installed XLAs. */
    public interface Callback {
        void startSync(List<com.solsafen.xippos.models.XLAData> list);
    }
}
