package com.raldeto.tnt.mvp;

import com.raldeto.tnt.app.CountryInfoApi;
import com.raldeto.tnt.mvp.models.CountryInfo;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Asks the country-info service where the device is.
 */
public class CountryInfoService {
    private final CountryInfoApi countryInfoApi;

    public CountryInfoService(CountryInfoApi countryInfoApi) {
        this.countryInfoApi = countryInfoApi;
    }

    /**
     * @return the call, subscribed on the io scheduler, off the main thread.
     */
    public Observable<CountryInfo> getCurrentCountryInfo() {
        return countryInfoApi.getCountryInfo().subscribeOn(Schedulers.io());
    }
}
