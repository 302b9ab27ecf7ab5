/*
 * Fills the injectable fields of a HomeActivity. injectMembers rejects null, lets the BaseActivity
 * injector fill the inherited fields, then takes a HomePresenter from its provider for
 * mainPresenter. Each call asks the provider again, so whether presenters are shared depends on
 * the provider's scope.
 */
package com.raldeto.tnt.ui.activities;

import com.raldeto.tnt.mvp.presenters.HomePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final MembersInjector<BaseActivity> supertypeInjector;
  private final Provider<HomePresenter> mainPresenterProvider;

  public HomeActivity_MembersInjector(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<HomePresenter> mainPresenterProvider) {
    this.supertypeInjector = supertypeInjector;
    this.mainPresenterProvider = mainPresenterProvider;
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Runs the supertype injector first, so inherited fields are set before this class's own
    // field.
    supertypeInjector.injectMembers(instance);
    instance.mainPresenter = mainPresenterProvider.get();
  }

  public static MembersInjector<HomeActivity> create(
      MembersInjector<BaseActivity> supertypeInjector,
      Provider<HomePresenter> mainPresenterProvider) {
    return new HomeActivity_MembersInjector(supertypeInjector, mainPresenterProvider);
  }
}
