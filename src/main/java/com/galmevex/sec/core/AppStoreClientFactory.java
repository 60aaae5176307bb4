/*
 * Builds AppStoreClient instances from an HTTP client and a server URL, and all of them share one
 * static JSON mapper. Each overload that has no HTTP client first builds a new one with a
 * 150-second timeout and three interceptors. It then passes that client to one of the two core
 * getClient methods that take setContentDescriptionNumberless. Those core methods check their
 * inputs, register the mapper and the client on a getCheckedIconSize.values builder, and ask the
 * built object for an AppStoreClient implementation. Nothing is cached, so every call yields a new
 * HTTP client and a new AppStoreClient.
 */
package com.galmevex.sec.core;

import com.galmevex.sec.core.models.ClientConfig;
import com.galmevex.sec.core.models.ClientInfo;
import com.galmevex.sec.core.models.ClientInfoInterceptor;
import com.galmevex.sec.core.models.Translations;
import com.galmevex.sec.utils.HexTypeAdapter;
import com.galmevex.sec.utils.LanguageSelectionInterceptor;
import com.galmevex.sec.utils.TranslationsAdapter;
import com.galmevex.sec.utils.UserAgentInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Collection;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import o.getCheckedIconSize;
import o.setBadgeTextColor;
import o.setCheckedIconResource;
import o.setClickable;
import o.setContentDescriptionNumberless;
import o.setNumber;
import o.updateMaxBadgeNumber;

public class AppStoreClientFactory {
    /**
     * Timeout in seconds for every HTTP client built here; the overloads unbox it with longValue,
     * so 150L reaches setNumber.HWType as 150 with TimeUnit.SECONDS.
     */
    private static final Long readTimeout = 150L;
    // JSON mapper with hex encoding for byte arrays and a custom adapter for translations
    private static Gson gson = new GsonBuilder()
            .registerTypeAdapter(byte[].class, new HexTypeAdapter())
            .registerTypeAdapter(Translations.class, new TranslationsAdapter())
            .create();

    /**
     * Deprecated core builder that reads the server URL from ClientConfig. A null config fails on
     * getServerUrl, and a null URL fails with "baseUrl == null"; after that it follows the String
     * overload step for step.
     */
    @Deprecated
    public static AppStoreClient getClient(setContentDescriptionNumberless httpClient, ClientConfig clientConfig) {
        getCheckedIconSize.values builder = new getCheckedIconSize.values();
        String serverUrl = clientConfig.getServerUrl();
        Objects.requireNonNull(serverUrl, "baseUrl == null");
        builder = builder.RemoteActionCompatParcelizer(setBadgeTextColor.ReaderException(serverUrl));
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        builder.values.add(Objects.requireNonNull(new setClickable(gson), "factory == null"));
        builder.HWType = Objects.requireNonNull((updateMaxBadgeNumber.RemoteActionCompatParcelizer) Objects.requireNonNull(httpClient,
                "client == null"), "factory == null");
        builder.valueOf.add(Objects.requireNonNull(new setCheckedIconResource(null), "factory == null"));
        return builder.ReaderException().values(AppStoreClient.class);
    }

    /**
     * Core builder reached by every non-deprecated overload; each step writes into the same
     * builder before ReaderException() builds from it.
     */
    public static AppStoreClient getClient(setContentDescriptionNumberless httpClient, String serverUrl) {
        getCheckedIconSize.values builder = new getCheckedIconSize.values();
        // A null URL is rejected here, before it is passed to setBadgeTextColor.ReaderException.
        Objects.requireNonNull(serverUrl, "baseUrl == null");
        // The builder call's result is assigned back to builder, and the later steps use that
        // returned object.
        builder = builder.RemoteActionCompatParcelizer(setBadgeTextColor.ReaderException(serverUrl));
        // gson is a non-final static field, so this check catches it being set to null after class
        // initialisation; without the check, a null mapper would be wrapped by setClickable.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        // Wraps the shared mapper in setClickable and appends it to the builder's values list, so
        // every client gets the hex byte-array and Translations adapters.
        builder.values.add(Objects.requireNonNull(new setClickable(gson), "factory == null"));
        // The inner check reports a missing HTTP client as "client == null". The cast then stores
        // it in the builder's HWType field and throws ClassCastException if the client is not an
        // updateMaxBadgeNumber.RemoteActionCompatParcelizer.
        builder.HWType = Objects.requireNonNull((updateMaxBadgeNumber.RemoteActionCompatParcelizer) Objects.requireNonNull(httpClient,
                "client == null"), "factory == null");
        // Appends a setCheckedIconResource constructed with a null argument to the builder's
        // valueOf list.
        builder.valueOf.add(Objects.requireNonNull(new setCheckedIconResource(null), "factory == null"));
        // Builds from the configured builder and requests the AppStoreClient implementation that
        // is returned to the caller.
        return builder.ReaderException().values(AppStoreClient.class);

    }

    /**
     * Falls back to a fixed default server URL, so callers that pass only an HTTP client always
     * reach the same endpoint.
     */
    public static AppStoreClient getClient(setContentDescriptionNumberless httpClient) {
        return getClient(httpClient, "https://api.appstore.example/");
    }

    /**
     * Deprecated: builds an HTTP client that carries the caller's ClientInfo and the default
     * language selection, then passes it to the ClientConfig core builder, which takes the URL
     * from the config.
     */
    @Deprecated
    public static AppStoreClient getClient(ClientConfig clientConfig, ClientInfo clientInfo) {
        // Seeds the builder from a newly constructed setContentDescriptionNumberless, so each call
        // gets its own client instead of sharing one.
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        // Stores the 150-second timeout on the builder.
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor(clientInfo));
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor());
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient, clientConfig);
    }

    /**
     * Same client setup as the deprecated ClientConfig variant, but the server URL goes straight
     * to the String core builder.
     */
    public static AppStoreClient getClient(String serverUrl, ClientInfo clientInfo) {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor(clientInfo));
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor());
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient, serverUrl);

    }

    /**
     * Like the overload above, but the language interceptor is built from the caller's language
     * string rather than its no-argument form.
     */
    public static AppStoreClient getClient(String serverUrl, ClientInfo clientInfo, String language) {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor(clientInfo));
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor(language));
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient, serverUrl);

    }


    /**
     * Deprecated: no ClientInfo is supplied, so the client-info interceptor uses its no-argument
     * constructor, and the URL again comes from ClientConfig.
     */
    @Deprecated
    public static AppStoreClient getClient(ClientConfig clientConfig) {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor());
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient, clientConfig);
    }

    /**
     * Takes only a base URL, so both interceptors that can take arguments are created without
     * them.
     */
    public static AppStoreClient getClientWithBaseUrl(String baseUrl) {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor());
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient, baseUrl);
    }

    /**
     * The caller chooses the server URL and the locale, while client info uses the no-argument
     * interceptor.
     */
    public static AppStoreClient getClient(String serverUrl, String locale) {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor(locale));
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient, serverUrl);

    }

    /**
     * Carries the caller's ClientInfo but no URL, so the call goes through getClient(httpClient)
     * and ends at the fixed default URL.
     */
    public static AppStoreClient getClient(ClientInfo clientInfo) {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor(clientInfo));
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor());
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient);

    }


    /**
     * Combines the caller's ClientInfo and locale with the fixed default URL.
     */
    public static AppStoreClient getClient(ClientInfo clientInfo, String locale) {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor(clientInfo));
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor(locale));
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient);

    }


    /**
     * Every interceptor uses its no-argument constructor and the default URL applies; the result
     * still gets its own HTTP client with the 150-second timeout.
     */
    public static AppStoreClient getClient() {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor());
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient);
    }

    /**
     * Only the locale comes from the caller; the other interceptors use defaults, and
     * getClient(httpClient) supplies the fixed default URL.
     */
    public static AppStoreClient getClientWithLocaleString(String locale) {
        setContentDescriptionNumberless.ReaderException builder =
                new setContentDescriptionNumberless.ReaderException(new setContentDescriptionNumberless());
        builder._init_$lambda$4 = setNumber.HWType("timeout", readTimeout.longValue(), TimeUnit.SECONDS);
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new UserAgentInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new ClientInfoInterceptor());
        ((Collection) builder.ActivityViewModelLazyKt$viewModels$factoryPromise$2).add(new LanguageSelectionInterceptor(locale));
        setContentDescriptionNumberless okHttpClient = new setContentDescriptionNumberless(builder);

        return getClient(okHttpClient);
    }

}
