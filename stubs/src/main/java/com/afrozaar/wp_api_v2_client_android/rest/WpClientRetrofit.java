// Stand-in (not served by any registry) for the WordPress REST client
// com.afrozaar.wp_api_v2_client_android.rest.WpClientRetrofit: only its constructor, which builds
// a Retrofit client for the site's REST URL that signs every request with basic auth and, with
// debug, logs each request and its answer.
package com.afrozaar.wp_api_v2_client_android.rest;

import android.util.Log;

import okhttp3.Credentials;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class WpClientRetrofit {
    private final Retrofit retrofit;

    public WpClientRetrofit(String baseUrl, final String username, final String password, final boolean debug) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request().newBuilder()
                            .header("Authorization", Credentials.basic(username, password)).build();
                    Response response = chain.proceed(request);
                    if (debug) {
                        Log.d("WpClientRetrofit", request.method() + " " + request.url() + " -> " + response.code());
                    }
                    return response;
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }
}
