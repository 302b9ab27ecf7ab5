/*
 * Turns the shared Retrofit instance into the one CountryInfoApi implementation that the graph
 * hands out.
 */
package com.raldeto.tnt.di.modules;

import com.raldeto.tnt.app.CountryInfoApi;

import javax.inject.Singleton;

import dagger.Module;
import dagger.Provides;
import retrofit2.Retrofit;

/**
 * The Retrofit interfaces of the app.
 */
@Module
public class ApiModule {

    /**
     * Retrofit builds the implementation from the interface's annotations, resolving paths against
     * the Retrofit instance's base URL.
     */
    @Provides
    @Singleton
    public CountryInfoApi provideCountryInfoApi(Retrofit retrofit) {
        return retrofit.create(CountryInfoApi.class);
    }
}
