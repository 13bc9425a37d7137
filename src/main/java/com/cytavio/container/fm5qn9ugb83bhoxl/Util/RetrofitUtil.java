/*
 * Builds the Retrofit clients for the app's REST API. Both builders choose the base URL from
 * isTestAPI and register the JSONObject converter ahead of Gson; Retrofit tries factories in
 * order, so JSONObject bodies are written by that converter and all others go to Gson.
 * restAPIService is created once, when the class initialises. At that point isTestAPI is still
 * false, so changing the flag later affects only new calls to the builder methods, never the
 * shared service.
 */
package com.cytavio.container.fm5qn9ugb83bhoxl.Util;

import com.cytavio.container.fm5qn9ugb83bhoxl.RestAPI.Interface.RestAPIService;

import org.json.JSONObject;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitUtil {
	/**
	 * Used as the base URL only when isTestAPI is true.
	 */
	private static String test_url = "http://203.0.113.10:3003/api/user/";

    // The setting "api.url" points the app at another server (the stand-in in runs and tests).
    private static String operator_url = System.getProperty("api.url", "http://api.service.example/api/user/");

    /** Sends a JSONObject body (editProfile) as its own JSON text. */
    private static final Converter.Factory jsonObjectConverter = new Converter.Factory() {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
            // Returning null declines every type other than JSONObject, which hands those bodies
            // on to the Gson converter registered after this one.
            return type != JSONObject.class ? null
                    : (Converter<JSONObject, RequestBody>) value -> RequestBody.create(MediaType.parse("application/json; charset=UTF-8"), value.toString());
        }
    };

    /**
     * Read each time a builder method runs; restAPIService was already built while it was false.
     */
    public static boolean isTestAPI = false;
    /**
     * Created once during class initialisation with the logging client, and shared by every
     * caller.
     */
    public static RestAPIService restAPIService = RetrofitUtil.getLogRetrofit().create(RestAPIService.class);

    public static Retrofit getLogRetrofit() {
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        // BODY level logs the headers and full bodies of every request and reply.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);

        // Each timeout is three minutes, so a slow server keeps a call pending for that long
        // before it fails.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(3, TimeUnit.MINUTES)
                .readTimeout(3, TimeUnit.MINUTES)
                .writeTimeout(3, TimeUnit.MINUTES)
                .addInterceptor(httpLoggingInterceptor).build();
        return isTestAPI ? (new Retrofit.Builder()
                .baseUrl(test_url)
                .addConverterFactory(jsonObjectConverter)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build()) : (new Retrofit.Builder()
                .baseUrl(operator_url)
                .addConverterFactory(jsonObjectConverter)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build());
    }

    /**
     * Uses the same base URL choice and converters as getLogRetrofit but the default OkHttp
     * client, so there is no logging and OkHttp's default timeouts apply.
     */
    public static Retrofit getRetrofit() {
        return isTestAPI ? (new Retrofit.Builder()
                .baseUrl(test_url)
                .addConverterFactory(jsonObjectConverter)
                .addConverterFactory(GsonConverterFactory.create())
                .build()) : (new Retrofit.Builder()
                .baseUrl(operator_url)
                .addConverterFactory(jsonObjectConverter)
                .addConverterFactory(GsonConverterFactory.create())
                .build());
    }
}
