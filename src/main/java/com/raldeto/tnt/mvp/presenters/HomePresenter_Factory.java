/*
 * Dagger factory that builds a HomePresenter with new and then runs the members injector on it, so
 * its @Inject fields are set before get returns. create wraps a given injector in a new factory.
 */
package com.raldeto.tnt.mvp.presenters;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class HomePresenter_Factory implements Factory<HomePresenter> {
  private final MembersInjector<HomePresenter> membersInjector;

  public HomePresenter_Factory(MembersInjector<HomePresenter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public HomePresenter get() {
    HomePresenter presenter = new HomePresenter();
    membersInjector.injectMembers(presenter);
    return presenter;
  }

  public static Factory<HomePresenter> create(
      MembersInjector<HomePresenter> membersInjector) {
    return new HomePresenter_Factory(membersInjector);
  }
}
