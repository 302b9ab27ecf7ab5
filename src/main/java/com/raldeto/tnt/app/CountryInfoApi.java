package com.raldeto.tnt.app;

import com.raldeto.tnt.mvp.models.CountryInfo;

import retrofit2.http.GET;
import rx.Observable;

/**
 * Retrofit interface of the IP-geolocation service.
 */
public interface CountryInfoApi {
    @GET("json")
    Observable<CountryInfo> getCountryInfo();
}
