/*
 * Dagger factory that builds a HomeActivity with its constructor and runs the members injector on
 * it, so mainPresenter is set before the activity is returned; create wraps an injector in a new
 * factory.
 */
package com.raldeto.tnt.ui.activities;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HomeActivity_Factory implements Factory<HomeActivity> {
  private final MembersInjector<HomeActivity> membersInjector;

  public HomeActivity_Factory(MembersInjector<HomeActivity> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public HomeActivity get() {
    HomeActivity instance = new HomeActivity();
    membersInjector.injectMembers(instance);
    return instance;
  }

  public static Factory<HomeActivity> create(MembersInjector<HomeActivity> membersInjector) {
    return new HomeActivity_Factory(membersInjector);
  }
}
