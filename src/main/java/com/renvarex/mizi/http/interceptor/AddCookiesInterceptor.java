/*
 * Adds the stored cookie string to each outgoing request as its Cookie header.
 */
package com.renvarex.mizi.http.interceptor;

import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.util.SpUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sends the cookies ReceivedCookiesInterceptor stored as the Cookie header of every request.
 */
public class AddCookiesInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        String cookie = SpUtil.getString(MiziApplication.getContext(), ReceivedCookiesInterceptor.KEY_COOKIE);
        // A missing or empty pref leaves the request unchanged.
        if (cookie != null && cookie.length() > 0) {
            // header() replaces any Cookie header the request already carried; it does not append.
            builder.header("Cookie", cookie);
        }
        return chain.proceed(builder.build());
    }
}
