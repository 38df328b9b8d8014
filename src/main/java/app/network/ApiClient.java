/*
 * Builds one shared Retrofit instance on top of the OkHttp client from HttpClient, and hands out
 * service implementations created from it. init must run before getService, because both static
 * fields stay null until then. init sets up HttpClient first, because the Retrofit builder reads
 * its client. The Jackson mapper binds snake_case JSON keys straight to fields: a field userId
 * maps to the key "user_id", and getters, setters and constructors are ignored.
 */
package app.network;

import android.app.Application;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;
import com.fasterxml.jackson.module.kotlin.KotlinModule;

import java.util.HashMap;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClient {

    private static Retrofit retrofit;
    private static HashMap<Class<?>, Object> serviceCache;

    /**
     * Retrofit creates each service interface once; every later call with the same class returns
     * the cached instance.
     */
    @SuppressWarnings("unused")
    public static <T> T getService(Class<T> service) {
        if (serviceCache.containsKey(service)) {
            return (T) serviceCache.get(service);
        } else {
            T result = retrofit.create(service);
            serviceCache.put(service, result);
            return result;
        }
    }

    public static void init(Application app, boolean useStaging) {
        HttpClient.init(app, useStaging);
        ObjectMapper objectMapper = new ObjectMapper();
        objectMapper.setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE);
        // Unknown keys in a response are skipped instead of failing the whole parse.
        objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        objectMapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
        // Only fields, of any visibility, are read and written; getters, is-getters, setters and
        // creators are hidden from Jackson.
        objectMapper.setVisibility(objectMapper.getSerializationConfig().getDefaultVisibilityChecker()
                .withFieldVisibility(JsonAutoDetect.Visibility.ANY)
                .withGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withSetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withIsGetterVisibility(JsonAutoDetect.Visibility.NONE)
                .withCreatorVisibility(JsonAutoDetect.Visibility.NONE));
        objectMapper.configure(JsonParser.Feature.AUTO_CLOSE_SOURCE, true);
        objectMapper.registerModule(new KotlinModule.Builder().build());
        // Endpoint paths resolve against the base URL. Retrofit rejects a base URL whose path does
        // not end in a slash, so one is appended to the version segment.
        retrofit = new Retrofit.Builder()
                .client(HttpClient.getClient())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl("https://api.app.example/v4.5" + "/")
                .build();
        serviceCache = new HashMap<>();
    }
}
