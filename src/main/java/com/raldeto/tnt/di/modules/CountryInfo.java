/*
 * Wraps the CountryInfoApi built by ApiModule in a CountryInfoService, the single instance the
 * graph hands out.
 */
package com.raldeto.tnt.di.modules;

import com.raldeto.tnt.app.CountryInfoApi;
import com.raldeto.tnt.mvp.CountryInfoService;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;

/**
 * Provides the country-info service.
 */
@Module
public class CountryInfo {

    /**
     * The argument comes from ApiModule, so both modules must be listed in the same component.
     */
    @Provides
    @Singleton
    public CountryInfoService provideCountryInfoApiService(CountryInfoApi countryInfoApi) {
        return new CountryInfoService(countryInfoApi);
    }
}
