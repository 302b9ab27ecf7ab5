package com.raldeto.tnt.ui.activities;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.view.View;

/**
 * Raises the card coming in and lowers the card going out while the pager is swiped. The work is
 * done in onPageScrolled; transformPage does nothing.
 */
public class ShadowTransformer implements ViewPager.OnPageChangeListener, ViewPager.PageTransformer {

    /** Extra scale of the current card: 0.1 makes it 1.1 times its size. */
    private static final float SCALE_STEP = 0.1f;

    private final ViewPager viewPager;
    private final CardAdapter adapter;
    private float lastOffset;
    private boolean scalingEnabled;

    public ShadowTransformer(ViewPager viewPager, CardAdapter adapter) {
        this.viewPager = viewPager;
        this.adapter = adapter;
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Turning scaling off puts the current card back to its normal size; turning it on scales the
     * current card up, as a settled swipe would.
     */
    public void enableScaling(boolean enable) {
        scalingEnabled = enable;
        CardView current = cardAt(viewPager.getCurrentItem());
        if (current != null) {
            float scale = enable ? 1 + SCALE_STEP : 1;
            current.setScaleX(scale);
            current.setScaleY(scale);
        }
    }

    @Override
    public void transformPage(View page, float position) {
    }

    /**
     * A falling offset means the swipe goes back to the left: the card at position + 1 is then the
     * one leaving and the card at position the one arriving.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        boolean goingLeft = positionOffset < lastOffset;
        int leavingPosition = goingLeft ? position + 1 : position;
        int arrivingPosition = goingLeft ? position : position + 1;
        // How far the arriving card has come, from 0 (not yet) to 1 (fully in place).
        float offset = goingLeft ? 1 - positionOffset : positionOffset;
        lastOffset = positionOffset;

        updateCard(cardAt(leavingPosition), 1 - offset);
        updateCard(cardAt(arrivingPosition), offset);
    }

    /**
     * Sets a card's elevation and scale for a raise from 0 (base elevation, normal size) to 1
     * (MAX_ELEVATION_FACTOR times the base, scaled up). A card not yet created is skipped.
     */
    private void updateCard(CardView card, float raise) {
        if (card == null) {
            return;
        }
        float baseElevation = adapter.getBaseElevation();
        card.setCardElevation(baseElevation + baseElevation * (CardAdapter.MAX_ELEVATION_FACTOR - 1) * raise);
        if (scalingEnabled) {
            card.setScaleX(1 + SCALE_STEP * raise);
            card.setScaleY(1 + SCALE_STEP * raise);
        }
    }

    /** The card at a page, or null outside the pages or before its fragment made its view. */
    private CardView cardAt(int position) {
        if (position < 0 || position >= adapter.getCount()) {
            return null;
        }
        return adapter.getCardViewAt(position);
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
