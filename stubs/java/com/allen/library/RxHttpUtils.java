// Stand-in for the RxHttpUtils library: builds the app's API interfaces with Retrofit on the base
// URL given to init and the OkHttp client its supplier gives for each API. A String request body is sent as is
// with content type application/json; replies are parsed with Gson; calls return RxJava 2 types.
package com.allen.library;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.function.Supplier;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RxHttpUtils {

    private static final MediaType JSON = MediaType.parse("application/json; charset=UTF-8");

    private static Retrofit sRetrofit;

    private static Supplier<OkHttpClient> sClient;

    public static void init(String baseUrl, Supplier<OkHttpClient> client) {
        sClient = client;
        sRetrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(new Converter.Factory() {
                    // The models pass JSON text they built with Gson: send it unchanged.
                    @Override
                    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
                        if (type != String.class) {
                            return null;
                        }
                        return (Converter<String, RequestBody>) value -> RequestBody.create(JSON, value);
                    }
                })
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T createApi(Class<T> apiClass) {
        return sRetrofit.newBuilder().client(sClient.get()).build().create(apiClass);
    }
}
