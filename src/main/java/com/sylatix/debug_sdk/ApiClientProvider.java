/*
 * Builds a Retrofit client for the debug backend each time get() is called. It takes an
 * OkHttpClient and a DebugMode from the injected providers. It installs a kotlinx JSON converter
 * labelled with DebugConfig.JSON_MEDIA_TYPE and an RxJava 3 call adapter, and sets the base URL
 * from the enabled debug mode. Nothing is cached, so every get() returns a new Retrofit instance.
 */
package com.sylatix.debug_sdk;

import com.sylatix.debug_sdk.util.DebugMode;

import java.util.Objects;

import kotlinx.serialization.json.Json;

import dagger.internal.Factory;
import javax.inject.Provider;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;
import o.NullChecks;

public final class ApiClientProvider implements Factory {
    public final DebugConfig serviceModule;
    public final Provider clientProvider;
    public final Provider debugModeProvider;

    public ApiClientProvider(DebugConfig debugConfig, Provider provider2, Provider provider3) {
        this.serviceModule = debugConfig;
        this.clientProvider = provider2;
        this.debugModeProvider = provider3;
    }

    @Override
    public final Object get() {
        // Both providers are resolved before any check, so a null client is reported ahead of a
        // null debug mode.
        OkHttpClient setcontentdescriptionnumberless = (OkHttpClient) this.clientProvider.get();
        DebugMode debugMode = (DebugMode) this.debugModeProvider.get();
        if (setcontentdescriptionnumberless == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("client")), NullChecks.class.getName());
        }
        if (debugMode == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("debugMode")), NullChecks.class.getName());
        }
        Retrofit.Builder values = new Retrofit.Builder();
        Json.Default json = Json.Default;
        MediaType contentType = DebugConfig.JSON_MEDIA_TYPE;
        if (json == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("<this>")), NullChecks.class.getName());
        }
        if (contentType == null) {
            throw NullChecks.values(new NullPointerException(NullChecks.HWType("contentType")), NullChecks.class.getName());
        }
        // The default Json configuration is used, so request and response bodies are encoded and
        // decoded with kotlinx defaults.
        Converter.Factory converterFactory = KotlinSerializationConverterFactory.create(json, contentType);
        values.addConverterFactory(Objects.requireNonNull(converterFactory, "factory == null"));
        // This adapter lets service methods return RxJava 3 types such as Single or Completable.
        CallAdapter.Factory setcheckediconresource = RxJava3CallAdapterFactory.create();
        values.addCallAdapterFactory(Objects.requireNonNull(setcheckediconresource, "factory == null"));
        // The cast requires debug mode to be Enabled, and any other DebugMode subtype fails here
        // with ClassCastException.
        String backendUrl = ((DebugMode.Enabled) debugMode).getBackendUrl();
        Objects.requireNonNull(backendUrl, "baseUrl == null");
        Retrofit.Builder values2 = values.baseUrl(HttpUrl.get(backendUrl));
        values2.client(Objects.requireNonNull(setcontentdescriptionnumberless, "client == null"));
        Retrofit getcheckediconsize = values2.build();
        NullChecks.valueOf(getcheckediconsize, "");
        return (Retrofit) getcheckediconsize;
    }
}
