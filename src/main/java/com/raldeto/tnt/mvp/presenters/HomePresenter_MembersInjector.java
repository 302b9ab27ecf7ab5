/*
 * Assigns HomePresenter's two @Inject fields from Dagger providers, taking a fresh value from each
 * provider on every injectMembers call. create is a static shorthand for the constructor, and
 * HomePresenter_Factory runs this injector on every presenter it builds.
 */
package com.raldeto.tnt.mvp.presenters;

import com.raldeto.tnt.managers.ChannelProgramManager;
import com.raldeto.tnt.mvp.CountryInfoService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomePresenter_MembersInjector implements MembersInjector<HomePresenter> {
  private final Provider<CountryInfoService> countryInfoServiceProvider;

  private final Provider<ChannelProgramManager> mChannelProgramManagerProvider;

  public HomePresenter_MembersInjector(
      Provider<CountryInfoService> countryInfoServiceProvider,
      Provider<ChannelProgramManager> mChannelProgramManagerProvider) {
    this.countryInfoServiceProvider = countryInfoServiceProvider;
    this.mChannelProgramManagerProvider = mChannelProgramManagerProvider;
  }

  @Override
  public void injectMembers(HomePresenter instance) {
    // A null target is rejected up front with a NullPointerException and this message, instead of
    // failing at the first field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are package-private in HomePresenter, which is why this class sits in the same
    // package and can assign them directly.
    instance.countryInfoService = countryInfoServiceProvider.get();
    instance.mChannelProgramManager = mChannelProgramManagerProvider.get();
  }

  public static MembersInjector<HomePresenter> create(
      Provider<CountryInfoService> countryInfoServiceProvider,
      Provider<ChannelProgramManager> mChannelProgramManagerProvider) {
    return new HomePresenter_MembersInjector(
        countryInfoServiceProvider, mChannelProgramManagerProvider);
  }
}
