/*
 * Builds one Retrofit instance lazily and returns the same instance on later calls, using an
 * OkHttp client with two cookie interceptors, basic logging and 30-second timeouts. Responses are
 * parsed by Gson and exposed as RxJava 2 types, which the Flowable return types in ApiStores rely
 * on.
 */
package com.renvarex.mizi.http;

import com.renvarex.mizi.http.interceptor.AddCookiesInterceptor;
import com.renvarex.mizi.http.interceptor.ReceivedCookiesInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    public static Retrofit mRetrofit;

    public static Retrofit retrofit() {
        if (mRetrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
            // Application interceptors run in the order they are added, so the logger, added last,
            // sees each request only after both cookie interceptors have handled it.
            builder.addInterceptor(new AddCookiesInterceptor());
            builder.addInterceptor(new ReceivedCookiesInterceptor());
            builder.addInterceptor(logging);
            //设置超时
            builder.connectTimeout(30, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);
            builder.writeTimeout(30, TimeUnit.SECONDS);
            // OkHttp may retry a request on its own when the connection fails, before any error
            // reaches the Flowable.
            builder.retryOnConnectionFailure(true);
            OkHttpClient httpClient = builder.build();
            mRetrofit = new Retrofit.Builder().baseUrl(ApiStores.HOST)
                                              .addConverterFactory(GsonConverterFactory.create())
                                              .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                                              .client(httpClient)
                                              .build();
        }
        return mRetrofit;
    }
}
