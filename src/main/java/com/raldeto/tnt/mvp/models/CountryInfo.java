package com.raldeto.tnt.mvp.models;

/**
 * The answer of the country-info service; Gson fills it, the app reads only the country.
 */
public class CountryInfo {
    private String country;

    public String getCountry() {
        return country;
    }

    @Override
    public String toString() {
        return "CountryInfo{country='" + country + "'}";
    }
}
