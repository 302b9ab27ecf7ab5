/*
 * Produces the country info service from the country info API: get asks the API provider for an
 * instance, hands it to the CountryInfo module, and throws NullPointerException rather than return
 * null. The component wraps this factory in a scoped provider fed by a scoped API provider, so
 * within the component its result is made once and reused.
 */
package com.raldeto.tnt.di.modules;

import com.raldeto.tnt.app.CountryInfoApi;
import com.raldeto.tnt.mvp.CountryInfoService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CountryInfo_ProvideCountryInfoApiServiceFactory
    implements Factory<CountryInfoService> {
  private final CountryInfo module;

  private final Provider<CountryInfoApi> countryInfoApiProvider;

  public CountryInfo_ProvideCountryInfoApiServiceFactory(
      CountryInfo module, Provider<CountryInfoApi> countryInfoApiProvider) {
    this.module = module;
    this.countryInfoApiProvider = countryInfoApiProvider;
  }

  @Override
  public CountryInfoService get() {
    CountryInfoService result =
        module.provideCountryInfoApiService(countryInfoApiProvider.get());
    if (result == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return result;
  }

  public static Factory<CountryInfoService> create(
      CountryInfo module, Provider<CountryInfoApi> countryInfoApiProvider) {
    return new CountryInfo_ProvideCountryInfoApiServiceFactory(module, countryInfoApiProvider);
  }
}
