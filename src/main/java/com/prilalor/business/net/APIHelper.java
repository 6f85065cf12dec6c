/*
 * Builds one shared Retrofit proxy for APIInterfaces on first request, using an OkHttp client that
 * runs APIUtils' header interceptor on every call and Gson for bodies; later calls return the same
 * object.
 */
package com.prilalor.business.net;

import com.prilalor.lib.net.APIUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class APIHelper {

  private static final String Tag = "======== APIHelper ========";

  private static APIInterfaces instance = null;

  /**
   * Synchronized, so concurrent first calls still build only one proxy.
   */
  public synchronized static APIInterfaces getInstance() {
    if (null != instance) {
      return instance;
    }

    OkHttpClient client = new OkHttpClient.Builder()
      .addInterceptor(APIUtils.headerInterceptor)
      .build();

    Retrofit retrofit = new Retrofit.Builder()
      .baseUrl(APIInterfaces.Host)
      .addConverterFactory(GsonConverterFactory.create())
      .client(client)
      .build();

    instance = retrofit.create(APIInterfaces.class);

    return instance;
  }
}
