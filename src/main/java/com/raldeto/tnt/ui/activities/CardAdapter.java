/*
 * Contract for a card pager: base elevation, the card view at each position, and the number of
 * cards.
 */
package com.raldeto.tnt.ui.activities;

import android.support.v7.widget.CardView;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 8;

    float getBaseElevation();

    CardView getCardViewAt(int position);

    int getCount();
}
