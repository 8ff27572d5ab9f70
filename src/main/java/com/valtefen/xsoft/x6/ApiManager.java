package com.valtefen.xsoft.x6;

import com.google.gson.Gson;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the one HttpServiceApi, built by Retrofit on AppConstants.HttpClients.client at
 * HttpClients.apiUrl. Routes return Call or rx Observable; Gson reads the bodies.
 */
public final class ApiManager {
    private static HttpServiceApi api;

    private ApiManager() {
    }

    public static synchronized HttpServiceApi getApi() {
        if (api == null) {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(AppConstants.HttpClients.apiUrl)
                    .client(AppConstants.HttpClients.client)
                    .addConverterFactory(GsonConverterFactory.create(new Gson()))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            api = retrofit.create(HttpServiceApi.class);
        }
        return api;
    }
}
