/*
 * Dagger members injector for ProgramListFragment. It first lets the Fragment supertype injector
 * run, then sets channelProgramManager from its provider. A new provider result is assigned on
 * every call, even if the fragment's constructor already injected one.
 */
package com.raldeto.tnt.ui.fragments;

import android.support.v4.app.Fragment;

import com.raldeto.tnt.managers.ChannelProgramManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProgramListFragment_MembersInjector implements MembersInjector<ProgramListFragment> {
  private final MembersInjector<Fragment> supertypeInjector;
  private final Provider<ChannelProgramManager> channelProgramManagerProvider;

  public ProgramListFragment_MembersInjector(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ChannelProgramManager> channelProgramManagerProvider) {
    this.supertypeInjector = supertypeInjector;
    this.channelProgramManagerProvider = channelProgramManagerProvider;
  }

  @Override
  public void injectMembers(ProgramListFragment instance) {
    // A null instance fails here with a message, before either injection step runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The supertype goes first, then the subclass field is assigned.
    supertypeInjector.injectMembers(instance);
    instance.channelProgramManager = channelProgramManagerProvider.get();
  }

  public static MembersInjector<ProgramListFragment> create(
      MembersInjector<Fragment> supertypeInjector,
      Provider<ChannelProgramManager> channelProgramManagerProvider) {
    return new ProgramListFragment_MembersInjector(supertypeInjector, channelProgramManagerProvider);
  }
}
