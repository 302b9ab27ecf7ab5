/*
 * Produces the country info API on demand: each get pulls a Retrofit instance from its provider
 * and passes it to the API module's provide method, throwing NullPointerException if that method
 * returns null. The static create method is how the component builds this factory.
 */
package com.raldeto.tnt.di.modules;

import com.raldeto.tnt.app.CountryInfoApi;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiModule_ProvideCountryInfoApiFactory
    implements Factory<CountryInfoApi> {
  private final ApiModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ApiModule_ProvideCountryInfoApiFactory(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CountryInfoApi get() {
    CountryInfoApi result = module.provideCountryInfoApi(retrofitProvider.get());
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<CountryInfoApi> create(
      ApiModule module, Provider<Retrofit> retrofitProvider) {
    return new ApiModule_ProvideCountryInfoApiFactory(module, retrofitProvider);
  }
}
