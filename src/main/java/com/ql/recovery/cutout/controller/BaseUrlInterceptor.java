/*
 * OkHttp interceptor that reroutes a request by its "urlname" header: "v2" selects BASE_URL_2, and
 * any other value selects BASE_URL_1. It strips the header and rebuilds the URL with https, the
 * chosen host and port, and no first path segment.
 */
package com.ql.recovery.cutout.controller;

import com.ql.recovery.cutout.http.ApiConfig;
import com.ql.recovery.cutout.utils.JLog;

import java.io.IOException;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class BaseUrlInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        HttpUrl baseUrl;
        Request request = chain.request();
        HttpUrl url = request.url();
        Request.Builder builder = request.newBuilder();
        List<String> headers = request.headers("urlname");
        if (headers.size() <= 0) {
            return chain.proceed(request);
        }
        builder.removeHeader("urlname");
        String urlName = headers.get(0);
        if ("v1".equals(urlName)) {
            baseUrl = HttpUrl.parse(ApiConfig.BASE_URL_1);
        } else if ("v2".equals(urlName)) {
            baseUrl = HttpUrl.parse(ApiConfig.BASE_URL_2);
        } else {
            baseUrl = HttpUrl.parse(ApiConfig.BASE_URL_1);
        }
        // If the base URL fails to parse, the original request goes out with its urlname header
        // still on, since the builder is dropped.
        if (baseUrl == null) {
            return chain.proceed(request);
        }
        // Takes only host and port from the base URL, not its path; a request to /v1/user/info
        // becomes /user/info on the base host.
        HttpUrl newUrl = url.newBuilder().scheme("https").host(baseUrl.host()).port(baseUrl.port()).removePathSegment(0).build();
        JLog.i("Url", "intercept: " + newUrl.toString());
        return chain.proceed(builder.url(newUrl).build());
    }
}
