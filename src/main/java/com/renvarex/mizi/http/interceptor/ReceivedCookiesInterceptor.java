/*
 * Merges the cookies a response sets into the stored cookie string, then returns the response
 * untouched.
 */
package com.renvarex.mizi.http.interceptor;

import com.renvarex.mizi.base.app.MiziApplication;
import com.renvarex.mizi.util.SpUtil;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Keeps the name=value part of every Set-Cookie a response carries, under the pref "cookie",
 * replacing stored cookies of the same name. AddCookiesInterceptor sends them back.
 */
public class ReceivedCookiesInterceptor implements Interceptor {
    /**
     * Package-private so AddCookiesInterceptor reads the same pref key.
     */
    static final String KEY_COOKIE = "cookie";

    @Override
    public Response intercept(Chain chain) throws IOException {
        // The request runs first, so only headers of the final response are seen.
        Response response = chain.proceed(chain.request());
        List<String> setCookies = response.headers("Set-Cookie");
        // A response with no Set-Cookie leaves the stored string as it is.
        if (!setCookies.isEmpty()) {
            Map<String, String> cookies = new LinkedHashMap<>();
            String stored = SpUtil.getString(MiziApplication.getContext(), KEY_COOKIE);
            if (stored != null && stored.length() > 0) {
                for (String cookie : stored.split("; ")) {
                    // Each cookie is keyed by the text before its first "=", and the insertion
                    // order of the LinkedHashMap keeps a replaced cookie in its old place.
                    // Example: stored "a=1; b=2" plus "Set-Cookie: b=3; Path=/" gives "a=1; b=3".
                    cookies.put(cookie.split("=")[0], cookie);
                }
            }
            for (String setCookie : setCookies) {
                // Attributes after the first ";" are dropped, such as Path or Expires.
                String cookie = setCookie.split(";")[0].trim();
                cookies.put(cookie.split("=")[0], cookie);
            }
            StringBuilder sb = new StringBuilder();
            for (String cookie : cookies.values()) {
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                sb.append(cookie);
            }
            SpUtil.putString(MiziApplication.getContext(), KEY_COOKIE, sb.toString());
        }
        return response;
    }
}
