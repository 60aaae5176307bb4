package com.galmevex.sec.local;

import com.galmevex.sec.core.models.ClientConfig;
import com.galmevex.sec.core.models.Translations;
import com.galmevex.sec.utils.LanguageSelectionInterceptor;
import com.galmevex.sec.utils.TranslationsAdapter;
import com.galmevex.sec.utils.UserAgentInterceptor;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import lib.DefaultCallAdapterFactory;
import lib.Gson;
import lib.GsonBuilder;
import lib.HttpClient;
import lib.JsonConverterFactory;
import lib.RestClient;
import lib.Timeouts;
import lib.WebUrl;

public class DeviceInfoClientFactory {

    /**
     * Shared by all clients built here; Translations values are parsed with TranslationsAdapter
     * instead of the default field mapping.
     */
    private static Gson gson =
            new GsonBuilder().registerTypeAdapter(Translations.class, new TranslationsAdapter())
                    .create();
    /**
     * Read timeout in seconds, used only by the overloads that build their own HttpClient; a
     * supplied client keeps its own settings.
     */
    private final static Long readTimeout = Long.valueOf(150);

    @Deprecated
    public static DeviceInfoClient getClient(HttpClient CLIENT, ClientConfig clientConfig) {
        RestClient.Builder builder = new RestClient.Builder();
        String serverUrl = clientConfig.getServerUrl();
        Objects.requireNonNull(serverUrl, "baseUrl == null");
        builder = builder.baseUrl(WebUrl.parse(serverUrl));
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        builder.converterFactories.add(Objects.requireNonNull(new JsonConverterFactory(gson), "factory == null"));
        builder.callFactory = Objects.requireNonNull(Objects.requireNonNull(CLIENT, "client == null"), "factory == null");
        builder.callAdapterFactories.add(Objects.requireNonNull(new DefaultCallAdapterFactory(null), "factory == null"));
        return builder.build().create(DeviceInfoClient.class);
    }

    /**
     * Same wiring as the config overload, but the base URL is passed directly; a null url or
     * client throws NullPointerException.
     */
    public static DeviceInfoClient getClient(String url, HttpClient CLIENT) {
        RestClient.Builder builder = new RestClient.Builder();
        Objects.requireNonNull(url, "baseUrl == null");
        builder = builder.baseUrl(WebUrl.parse(url));
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        builder.converterFactories.add(Objects.requireNonNull(new JsonConverterFactory(gson), "factory == null"));
        builder.callFactory = Objects.requireNonNull(Objects.requireNonNull(CLIENT, "client == null"), "factory == null");
        builder.callAdapterFactories.add(Objects.requireNonNull(new DefaultCallAdapterFactory(null), "factory == null"));
        return builder.build().create(DeviceInfoClient.class);
    }

    @Deprecated
    public static DeviceInfoClient getClient(ClientConfig clientConfig) {
        HttpClient.Builder clientBuilder = new HttpClient.Builder(new HttpClient());
        clientBuilder.readTimeout = Timeouts.checkDuration("timeout", readTimeout, TimeUnit.SECONDS);

        // Register user agent interceptor
        UserAgentInterceptor identificationInterceptor = new UserAgentInterceptor();
        clientBuilder.interceptors.add(identificationInterceptor);

        // Register language interceptor
        LanguageSelectionInterceptor languageSelectionInterceptor =
                new LanguageSelectionInterceptor();
        clientBuilder.interceptors.add(languageSelectionInterceptor);

        // The builder is wrapped in a new HttpClient so the timeout and both interceptors apply to
        // every call from this client.
        return getClient(new HttpClient(clientBuilder), clientConfig);
    }

    public static DeviceInfoClient getClientWithBaseUrl(String baseUrl) {
        HttpClient.Builder clientBuilder = new HttpClient.Builder(new HttpClient());
        clientBuilder.readTimeout = Timeouts.checkDuration("timeout", readTimeout, TimeUnit.SECONDS);

        // Register user agent interceptor
        UserAgentInterceptor identificationInterceptor = new UserAgentInterceptor();
        clientBuilder.interceptors.add(identificationInterceptor);

        // Register language interceptor
        LanguageSelectionInterceptor languageSelectionInterceptor =
            new LanguageSelectionInterceptor();
        clientBuilder.interceptors.add(languageSelectionInterceptor);

        return getClient(baseUrl, new HttpClient(clientBuilder));
    }

    /**
     * Same setup as getClientWithBaseUrl, except the language interceptor starts with
     * preferredLanguage instead of its default.
     */
    public static DeviceInfoClient getClient(String baseUrl, String preferredLanguage) {
        HttpClient.Builder clientBuilder = new HttpClient.Builder(new HttpClient());
        clientBuilder.readTimeout = Timeouts.checkDuration("timeout", readTimeout, TimeUnit.SECONDS);

        // Register user agent interceptor
        UserAgentInterceptor identificationInterceptor = new UserAgentInterceptor();
        clientBuilder.interceptors.add(identificationInterceptor);

        // Register language interceptor and set up a preferred language
        LanguageSelectionInterceptor languageSelectionInterceptor =
            new LanguageSelectionInterceptor(preferredLanguage);
        clientBuilder.interceptors.add(languageSelectionInterceptor);

        return getClient(baseUrl, new HttpClient(clientBuilder));
    }


    /**
     * Both overloads without a URL target the same fixed default service address.
     */
    public static DeviceInfoClient getClient() {
        return getClientWithBaseUrl("https://api.service.example/");
    }

    public static DeviceInfoClient getClient(String preferredLanguage) {
        return getClient("https://api.service.example/", preferredLanguage);
    }

}
