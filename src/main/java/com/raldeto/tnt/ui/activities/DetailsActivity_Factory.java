/*
 * Dagger factory that creates a DetailsActivity with new and runs the members injector on it
 * before returning it. create wraps a given injector in a new factory.
 */
package com.raldeto.tnt.ui.activities;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class DetailsActivity_Factory implements Factory<DetailsActivity> {
  private final MembersInjector<DetailsActivity> membersInjector;

  public DetailsActivity_Factory(MembersInjector<DetailsActivity> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public DetailsActivity get() {
    DetailsActivity activity = new DetailsActivity();
    membersInjector.injectMembers(activity);
    return activity;
  }

  public static Factory<DetailsActivity> create(
      MembersInjector<DetailsActivity> membersInjector) {
    return new DetailsActivity_Factory(membersInjector);
  }
}
