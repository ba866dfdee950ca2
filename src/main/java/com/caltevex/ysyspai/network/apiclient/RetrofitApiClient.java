/*
 * Builds the Retrofit RestAdapter behind RetrofitClientApi. It uses OkHttp with a 12-second read
 * timeout, resolves paths against ApiClient's API prefix and converts bodies with a Gson that
 * writes null fields and formats dates in the pattern shown. The interceptor runs for every
 * request, so the token and user id headers reflect AppContext at send time. FULL logging writes
 * headers and bodies to the log. Instances are created through ApiClientFactory.
 */
package com.caltevex.ysyspai.network.apiclient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.caltevex.ysyspai.core.AppContext;

import java.util.concurrent.TimeUnit;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.OkClient;
import retrofit.converter.GsonConverter;

public class RetrofitApiClient {

    //format dates as ISO-8601 strings
    static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").serializeNulls().create();

    RequestInterceptor mHeaderRequestInterceptor = request -> {
        // Add token and userid header parameters
        request.addHeader("token", AppContext.instance().getToken());
        request.addHeader("userid", AppContext.instance().getUserId());
    };

    final RetrofitClientApi clientApi;

    RetrofitApiClient() {
        final OkHttpClient client = new OkHttpClient();
        client.setReadTimeout(12, TimeUnit.SECONDS);
        final RestAdapter.Builder builder = new RestAdapter.Builder();
        final RestAdapter restAdapter = builder
                .setClient(new OkClient(client))
                .setEndpoint(ApiClient.URL_API_SERVER_URL_PREFIX)
                .setConverter(new GsonConverter(gson))
                .setRequestInterceptor(mHeaderRequestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.FULL)
                .build();
        clientApi = restAdapter.create(RetrofitClientApi.class);
    }

    public RetrofitClientApi getClientApi() {
        return clientApi;
    }
}
