/*
 * Pager adapter for the channel cards. The constructor fills a list with one placeholder
 * CardFragment per channel, so getCount matches the channel list. getItem builds the real page
 * with CardFragment.getInstance. instantiateItem puts the fragment actually attached into the slot
 * for its position, so getCardViewAt can return the live card.
 */
package com.raldeto.tnt.ui.activities;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v7.widget.CardView;
import android.view.ViewGroup;

import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;

import java.util.ArrayList;
import java.util.List;

public class CardFragmentPagerAdapter extends FragmentStatePagerAdapter implements CardAdapter {

    private List<CardFragment> fragments;
    private float baseElevation;

    public CardFragmentPagerAdapter(FragmentManager fm, float baseElevation) {
        super(fm);
        fragments= new ArrayList<>();
        this.baseElevation=baseElevation;

        for(int i=0;i< TVChannelUtils.getChannelList().size();i++){
            // These placeholders are never shown. They only size the list and hold slots until
            // instantiateItem replaces them, so until then getCardViewAt returns null for those
            // positions.
            addCardFragment(new CardFragment());
        }

    }

    public void addCardFragment(CardFragment fragment){
        fragments.add(fragment);
    }

    @Override
    public float getBaseElevation() {
        return baseElevation;
    }


    @Override
    public CardView getCardViewAt(int position) {
        return fragments.get(position).getCardView();
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return CardFragment.getInstance(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Object fragment = super.instantiateItem(container, position);
        // The superclass may return a restored fragment instead of calling getItem. Recording its
        // result keeps the list pointing at the attached instance.
        fragments.set(position, (CardFragment) fragment);
        return fragment;
    }
}
