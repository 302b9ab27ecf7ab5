/*
 * Turns the OkHttp client from its provider into a Retrofit instance through the module's
 * provideRetrofit, throwing NullPointerException on a null result. The component wraps it in a
 * scoped provider, so the country info API factory downstream receives the same Retrofit each
 * time.
 */
package com.raldeto.tnt.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final RetrofitModule module;

  private final Provider<OkHttpClient> clientProvider;

  public RetrofitModule_ProvideRetrofitFactory(
      RetrofitModule module, Provider<OkHttpClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public Retrofit get() {
    Retrofit result = module.provideRetrofit(clientProvider.get());
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<Retrofit> create(
      RetrofitModule module, Provider<OkHttpClient> clientProvider) {
    return new RetrofitModule_ProvideRetrofitFactory(module, clientProvider);
  }
}
