/*
 * Builds DeviceInfoClient proxies through Retrofit. The convenience overloads assemble an
 * OkHttpClient with a 150-second read timeout and user-agent and language interceptors. They hand
 * it to one of two core builders, which take the base URL from a ClientConfig or from a string,
 * attach a JSON converter using the shared Gson, and create the proxy. The Gson is built once at
 * class load, so every client decodes Translations through the same adapter.
 */
package com.galmevex.sec.local;

import com.galmevex.sec.core.models.ClientConfig;
import com.galmevex.sec.core.models.Translations;
import com.galmevex.sec.utils.LanguageSelectionInterceptor;
import com.galmevex.sec.utils.TranslationsAdapter;
import com.galmevex.sec.utils.UserAgentInterceptor;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeviceInfoClientFactory {

    /**
     * Shared by every client built here; responses containing Translations are read through
     * TranslationsAdapter.
     */
    private static Gson gson =
            new GsonBuilder().registerTypeAdapter(Translations.class, new TranslationsAdapter())
                    .create();
    /**
     * Interpreted in seconds by the readTimeout calls below, so a stalled response fails after 150
     * s.
     */
    private final static Long readTimeout = Long.valueOf(150);

    @Deprecated
    public static DeviceInfoClient getClient(OkHttpClient CLIENT, ClientConfig clientConfig) {
        Retrofit.Builder builder = new Retrofit.Builder();
        String serverUrl = clientConfig.getServerUrl();
        // Retrofit's baseUrl would reject null anyway; this check fails first with a clearer
        // message. Retrofit also requires the URL's path to end in '/'.
        Objects.requireNonNull(serverUrl, "baseUrl == null");
        builder = builder.baseUrl(serverUrl);
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(gson), "factory == null"));
        // The caller's OkHttpClient supplies the timeouts and interceptors for every request made
        // through the returned proxy.
        builder.client(Objects.requireNonNull(Objects.requireNonNull(CLIENT, "client == null"), "factory == null"));
        // Retrofit adds its default adapter for Call itself.
        return builder.build().create(DeviceInfoClient.class);
    }

    /**
     * Same assembly as the ClientConfig overload, but it takes the base URL directly; the
     * non-deprecated helpers below all end here.
     */
    public static DeviceInfoClient getClient(String url, OkHttpClient CLIENT) {
        Retrofit.Builder builder = new Retrofit.Builder();
        Objects.requireNonNull(url, "baseUrl == null");
        builder = builder.baseUrl(url);
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        builder.addConverterFactory(Objects.requireNonNull(GsonConverterFactory.create(gson), "factory == null"));
        builder.client(Objects.requireNonNull(Objects.requireNonNull(CLIENT, "client == null"), "factory == null"));
        // Retrofit adds its default adapter for Call itself.
        return builder.build().create(DeviceInfoClient.class);
    }

    @Deprecated
    public static DeviceInfoClient getClient(ClientConfig clientConfig) {
        // The interceptors run in the order they are added: user agent first, then language.
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);

        // Register user agent interceptor
        UserAgentInterceptor identificationInterceptor = new UserAgentInterceptor();
        clientBuilder.addInterceptor(identificationInterceptor);

        // Register language interceptor
        LanguageSelectionInterceptor languageSelectionInterceptor =
                new LanguageSelectionInterceptor();
        clientBuilder.addInterceptor(languageSelectionInterceptor);

        // Hands off to the deprecated ClientConfig overload, which reads the server URL from the
        // config.
        return getClient(clientBuilder.build(), clientConfig);
    }

    /**
     * Uses the language interceptor's no-argument constructor, so requests carry its default
     * language.
     */
    public static DeviceInfoClient getClientWithBaseUrl(String baseUrl) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);

        // Register user agent interceptor
        UserAgentInterceptor identificationInterceptor = new UserAgentInterceptor();
        clientBuilder.addInterceptor(identificationInterceptor);

        // Register language interceptor
        LanguageSelectionInterceptor languageSelectionInterceptor =
            new LanguageSelectionInterceptor();
        clientBuilder.addInterceptor(languageSelectionInterceptor);

        return getClient(baseUrl, clientBuilder.build());
    }

    /**
     * Identical to getClientWithBaseUrl except that the language interceptor receives
     * preferredLanguage.
     */
    public static DeviceInfoClient getClient(String baseUrl, String preferredLanguage) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient().newBuilder();
        clientBuilder.readTimeout(readTimeout, TimeUnit.SECONDS);

        // Register user agent interceptor
        UserAgentInterceptor identificationInterceptor = new UserAgentInterceptor();
        clientBuilder.addInterceptor(identificationInterceptor);

        // Register language interceptor and set up a preferred language
        LanguageSelectionInterceptor languageSelectionInterceptor =
            new LanguageSelectionInterceptor(preferredLanguage);
        clientBuilder.addInterceptor(languageSelectionInterceptor);

        return getClient(baseUrl, clientBuilder.build());
    }


    /**
     * Both overloads without a URL target the same fixed default service address; this one the address that the
     * system property "galmevex.service.url" names when it is set (a local stand-in server).
     */
    public static DeviceInfoClient getClient() {
        // When the property is unset, System.getProperty returns the fixed address.
        return getClientWithBaseUrl(System.getProperty("galmevex.service.url", "https://api.service.example/"));
    }

    /**
     * Ignores the system property and always sends the given preferred language.
     */
    public static DeviceInfoClient getClient(String preferredLanguage) {
        return getClient("https://api.service.example/", preferredLanguage);
    }

}
