package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.DebugMode;

import java.util.Objects;

import kotlinx.serialization.json.Json;

import o.AndroidUtilsLight;
import o.WakeLockTracker;
import o.getCheckedIconSize;
import o.getDeviceDescription;
import o.getSiteUrl;
import o.left;
import o.setBackgroundColor;
import o.setBadgeTextColor;
import o.setCheckedIconResource;
import o.setContentDescriptionNumberless;
import o.updateMaxBadgeNumber;
import o.Provider2;
import o.NullChecks;

/**
 * Builds an API client from the injected HTTP client, the debug mode and a JSON converter. The
 * base URL comes from the debug mode.
 */
public final class ApiClientProvider implements WakeLockTracker {
    public final DebugConfig serviceModule;
    public final Provider2 clientProvider;
    public final Provider2 debugModeProvider;

    public ApiClientProvider(DebugConfig debugConfig, AndroidUtilsLight provider2, AndroidUtilsLight provider3) {
        this.serviceModule = debugConfig;
        this.clientProvider = provider2;
        this.debugModeProvider = provider3;
    }

    @Override
    public final Object get() {
        // Both dependencies are fetched before either is null-checked. A provider failure
        // therefore shows up before any null error does.
        setContentDescriptionNumberless setcontentdescriptionnumberless = (setContentDescriptionNumberless) this.clientProvider.get();
        DebugMode debugMode = (DebugMode) this.debugModeProvider.get();
        if (setcontentdescriptionnumberless == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("client")), NullChecks.class.getName());
        }
        if (debugMode == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("debugMode")), NullChecks.class.getName());
        }
        getCheckedIconSize.values values = new getCheckedIconSize.values();
        Json.Default json = Json.Default;
        setBackgroundColor contentType = DebugConfig.CONTENT_TYPE;
        if (json == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("<this>")), NullChecks.class.getName());
        }
        if (contentType == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("contentType")), NullChecks.class.getName());
        }
        // The converter combines the default Json instance with DebugConfig.CONTENT_TYPE. It goes
        // into the converter list, while the next factory goes into a second list.
        left.HWType converterFactory = (left.HWType) new getSiteUrl(contentType,
                (getDeviceDescription) new getDeviceDescription.valueOf(json));
        values.values.add(Objects.requireNonNull(converterFactory, "factory == null"));
        setCheckedIconResource setcheckediconresource = new setCheckedIconResource(null);
        values.valueOf.add(Objects.requireNonNull(setcheckediconresource, "factory == null"));
        // The cast accepts only DebugMode.Enabled. Any other mode throws ClassCastException, so
        // this provider works only when debug mode is enabled. A null backend URL is rejected.
        String backendUrl = ((DebugMode.Enabled) debugMode).getBackendUrl();
        Objects.requireNonNull(backendUrl, "baseUrl == null");
        getCheckedIconSize.values values2 = values.RemoteActionCompatParcelizer(setBadgeTextColor.ReaderException(backendUrl));
        // The injected client is checked for null twice before it is set on the builder.
        values2.HWType = Objects.requireNonNull((updateMaxBadgeNumber.RemoteActionCompatParcelizer) Objects.requireNonNull(setcontentdescriptionnumberless,
                "client == null"), "factory == null");
        // The client is built only after the converters, base URL and HTTP client are all set.
        getCheckedIconSize getcheckediconsize = values2.ReaderException();
        NullChecks.valueOf(getcheckediconsize, "");
        return (getCheckedIconSize) getcheckediconsize;
    }
}
