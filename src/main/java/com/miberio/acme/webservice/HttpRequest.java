/*
 * Builds the shared Retrofit client used with ApiInterface and offers a Gson helper that turns
 * JSON text into objects. getInstance creates the OkHttp client and Retrofit instance on its first
 * call and reuses them afterwards, so the timeouts, interceptors and converter are fixed once
 * built. The server interceptor reads the acme.server system property on every request, so
 * changing it later still redirects both relative and absolute endpoints, keeping their path and
 * query.
 */
package com.miberio.acme.webservice;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpRequest {

    /**
     * Null until getInstance first runs, then holds the cached instance.
     */
    private static Retrofit retrofit = null;
    /**
     * Relative endpoint paths resolve against this; it ends with a slash, as Retrofit requires of
     * a base URL that has a path.
     */
    public static final String BASE_URL = "https://203.0.113.10:84/acmecpv/api/";
    /**
     * Setting that points every request at another server, as scheme://host:port (for example
     * -Dacme.server=http://127.0.0.1:8084); without it the given addresses stay.
     */
    public static final String SERVER_PROPERTY = "acme.server";

    public static Retrofit getInstance() {
        if (retrofit == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            OkHttpClient okClient = new OkHttpClient.Builder()
                    .connectTimeout(2, TimeUnit.MINUTES)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(65, TimeUnit.SECONDS)
                    .addInterceptor(serverInterceptor())
                    .addInterceptor(interceptor)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(okClient).build();
        }
        return retrofit;
    }


    private static Interceptor serverInterceptor() {
        return new Interceptor() {
            @Override
            public okhttp3.Response intercept(Chain chain) throws java.io.IOException {
                Request request = chain.request();
                // An unset property yields an empty string, which HttpUrl.parse rejects by
                // returning null, so the request goes out unchanged; a value without a port takes
                // the default port of its scheme, such as 443 for https.
                HttpUrl server = HttpUrl.parse(System.getProperty(SERVER_PROPERTY, ""));
                if (server != null) {
                    HttpUrl url = request.url().newBuilder()
                            .scheme(server.scheme()).host(server.host()).port(server.port()).build();
                    request = request.newBuilder().url(url).build();
                }
                return chain.proceed(request);
            }
        };
    }

    /**
     * Creates a new Gson on each call and returns the result as Object, so callers cast it to the
     * class they passed.
     */
    public Object getObjectFromJSON(String jsonString, Class<?> type) {
        Gson gson = new Gson();
        return gson.fromJson(jsonString, type);
    }

}
