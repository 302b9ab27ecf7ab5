/*
 * Builds the OkHttp client: get first obtains the logging interceptor from its provider, then
 * passes it to the Retrofit module's provideClient, and throws NullPointerException on a null
 * result. Because the component passes a scoped interceptor provider, every client built from it
 * would share one interceptor.
 */
package com.raldeto.tnt.di.modules;

import dagger.internal.Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

public final class RetrofitModule_ProvideClientFactory
    implements Factory<OkHttpClient> {
  private final RetrofitModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  public RetrofitModule_ProvideClientFactory(
      RetrofitModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    OkHttpClient result = module.provideClient(loggingInterceptorProvider.get());
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<OkHttpClient> create(
      RetrofitModule module, Provider<HttpLoggingInterceptor> loggingInterceptorProvider) {
    return new RetrofitModule_ProvideClientFactory(module, loggingInterceptorProvider);
  }
}
