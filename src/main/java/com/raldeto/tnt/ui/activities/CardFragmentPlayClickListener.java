package com.raldeto.tnt.ui.activities;

import android.view.View;

import com.raldeto.tnt.mvp.models.ChannelTV;

/**
 * Click handler tied to one channel. It passes the fragment, that channel and the clicked view to
 * playChannel.
 */
public final class CardFragmentPlayClickListener implements View.OnClickListener {
    private final CardFragment fragment;
    private final ChannelTV channel;

    public CardFragmentPlayClickListener(CardFragment cardFragment, ChannelTV channelTV) {
        this.fragment = cardFragment;
        this.channel = channelTV;
    }

    @Override
    public final void onClick(View view) {
        CardFragment.playChannel(this.fragment, this.channel, view);
    }
}
