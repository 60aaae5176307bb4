/*
 * Builds Retrofit implementations of DeliverySecClient that share one static Gson instance with
 * custom adapters for byte arrays and Translations. The overloads differ only in where the base
 * URL and HTTP client come from: callers either pass their own OkHttpClient, or get a new one with
 * a 150-second read timeout, a user-agent interceptor and a language interceptor. Every path ends
 * in the two-argument getClient methods, which assemble the converter and synchronous call
 * adapter.
 */
package com.galmevex.sec.delivery;

import com.galmevex.sec.core.models.ClientConfig;
import com.galmevex.sec.core.models.Translations;
import com.galmevex.sec.utils.HexTypeAdapter;
import com.galmevex.sec.utils.LanguageSelectionInterceptor;
import com.galmevex.sec.utils.TranslationsAdapter;
import com.galmevex.sec.utils.UserAgentInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DeliverySecClientFactory {

    /**
     * Read in seconds, because every builder pairs it with TimeUnit.SECONDS.
     */
    private static final Long readTimeout = 150L;
    private static Gson gson;

    static {
        GsonBuilder gsonBuilder = new GsonBuilder();
        HexTypeAdapter adapter = new HexTypeAdapter();
        // Built once when the class loads and reused by every client these methods create.
        gson = gsonBuilder.registerTypeAdapter(byte[].class, adapter).registerTypeAdapter(Translations.class, new TranslationsAdapter()).create();
    }

    @Deprecated
    public static DeliverySecClient getClient(OkHttpClient client, ClientConfig config) {
        // The synchronous adapter runs each request on the thread that subscribes rather than on a
        // scheduler.
        return new Retrofit.Builder().baseUrl(config.getServerUrl()).client(client).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous()).build().create(DeliverySecClient.class);
    }

    public static DeliverySecClient getClient(OkHttpClient client, String baseUrl) {
        // Retrofit rejects a base URL whose path does not end in a slash with an
        // IllegalArgumentException.
        return new Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(GsonConverterFactory.create(gson)).addCallAdapterFactory(RxJava3CallAdapterFactory.createSynchronous()).build().create(DeliverySecClient.class);
    }

    static DeliverySecClient getClientForDefaultUrl(OkHttpClient client) {
        // Package-private, so only code in this package can get a client bound to the built-in
        // URL.
        return getClient(client, "https://api.service.example/");
    }

    @Deprecated
    public static DeliverySecClient getClient(ClientConfig config) {
        // Each call builds a separate OkHttpClient with its own connection pool, and interceptors
        // run in the order added.
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS).addInterceptor(new UserAgentInterceptor()).addInterceptor(new LanguageSelectionInterceptor()).build();

        return getClient(client, config);
    }

    public static DeliverySecClient getClientWithBaseUrl(String baseUrl) {
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS).addInterceptor(new UserAgentInterceptor()).addInterceptor(new LanguageSelectionInterceptor()).build();

        return getClient(client, baseUrl);
    }

    public static DeliverySecClient getClient(String baseUrl, String language) {
        // The given language goes to the interceptor in place of its no-argument default.
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS).addInterceptor(new UserAgentInterceptor()).addInterceptor(new LanguageSelectionInterceptor(language)).build();

        return getClient(client, baseUrl);
    }

    public static DeliverySecClient getClient() {
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS).addInterceptor(new UserAgentInterceptor()).addInterceptor(new LanguageSelectionInterceptor()).build();

        return getClient(client, "https://api.service.example/");
    }

    public static DeliverySecClient getClientWithLocaleString(String locale) {
        OkHttpClient client = new OkHttpClient().newBuilder().readTimeout(readTimeout, TimeUnit.SECONDS).addInterceptor(new UserAgentInterceptor()).addInterceptor(new LanguageSelectionInterceptor(locale)).build();
        // Same setup as getClient(String, String), but bound to the built-in URL.
        return getClient(client, "https://api.service.example/");
    }

}
