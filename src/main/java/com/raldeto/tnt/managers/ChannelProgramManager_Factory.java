/*
 * Dagger factory that builds a new ChannelProgramManager on each get call, reached through one
 * shared enum instance.
 */
package com.raldeto.tnt.managers;

import dagger.internal.Factory;

public enum ChannelProgramManager_Factory implements Factory<ChannelProgramManager> {
  INSTANCE;

  @Override
  public ChannelProgramManager get() {
    return new ChannelProgramManager();
  }

  public static Factory<ChannelProgramManager> create() {
    return INSTANCE;
  }
}
