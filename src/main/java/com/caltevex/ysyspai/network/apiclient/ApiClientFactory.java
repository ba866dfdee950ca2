/*
 * Hands out one shared RetrofitClientApi, built lazily under a lock so that concurrent first calls
 * still create only one.
 */
package com.caltevex.ysyspai.network.apiclient;

public class ApiClientFactory {

    protected static final Object monitor = new Object();

    static RetrofitClientApi sRetrofitClientApi = null;

    public static RetrofitClientApi getApiClientSingleton() {
        synchronized (monitor) {
            if (sRetrofitClientApi == null) {
                sRetrofitClientApi = new RetrofitApiClient().getClientApi();
            }
            return sRetrofitClientApi;
        }

    }
}
