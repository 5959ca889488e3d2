package com.ql.recovery.cutout.http;

/**
 * Base URLs of the backend. The value comes from the system property "cutout.api.url" when it is
 * set, else this machine; it must end in "/", because every service path is relative. Tests and
 * start drivers may also assign BASE_URL before the first request, since RetrofitServiceManager
 * reads it once, when it is first used.
 */
public class ApiConfig {
    public static String BASE_URL = System.getProperty("cutout.api.url", "http://127.0.0.1:8080/");
    /**
     * The two bases that BaseUrlInterceptor picks between with the "urlname" header; both are the
     * one backend, copied from BASE_URL when this class loads.
     */
    public static String BASE_URL_1 = BASE_URL;
    public static String BASE_URL_2 = BASE_URL;
}
