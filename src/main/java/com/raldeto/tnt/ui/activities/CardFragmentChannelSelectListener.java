package com.raldeto.tnt.ui.activities;

import android.view.View;

import com.raldeto.tnt.mvp.models.ChannelTV;

/**
 * Same shape as the play listener but forwards to openProgramList. Keep the two targets
 * distinct.
 */
public final class CardFragmentChannelSelectListener implements View.OnClickListener {
    private final CardFragment fragment;
    private final ChannelTV channel;

    public CardFragmentChannelSelectListener(CardFragment cardFragment, ChannelTV channelTV) {
        this.fragment = cardFragment;
        this.channel = channelTV;
    }

    @Override
    public final void onClick(View view) {
        CardFragment.openProgramList(this.fragment, this.channel, view);
    }
}
