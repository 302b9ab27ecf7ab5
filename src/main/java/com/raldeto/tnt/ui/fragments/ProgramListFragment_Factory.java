/*
 * Builds ProgramListFragment instances for Dagger: each call to get() constructs a fragment and
 * then runs the members injector on it.
 */
package com.raldeto.tnt.ui.fragments;

import dagger.MembersInjector;
import dagger.internal.Factory;

public final class ProgramListFragment_Factory implements Factory<ProgramListFragment> {
  private final MembersInjector<ProgramListFragment> membersInjector;

  public ProgramListFragment_Factory(MembersInjector<ProgramListFragment> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ProgramListFragment get() {
    // The constructor has already injected through the app component, so channelProgramManager is
    // assigned again here.
    ProgramListFragment fragment = new ProgramListFragment();
    membersInjector.injectMembers(fragment);
    return fragment;
  }

  /**
   * Wraps the injector it is given, so every fragment this factory returns gets its fields
   * injected the same way.
   */
  public static Factory<ProgramListFragment> create(
      MembersInjector<ProgramListFragment> membersInjector) {
    return new ProgramListFragment_Factory(membersInjector);
  }
}
