/*
 * Favorite screen that only supplies its layout and navigation menu item id to BaseActivity and
 * adds no behaviour of its own.
 */
package com.raldeto.tnt.ui.activities;

import android.os.Bundle;

import com.raldeto.tnt.R;

public class FavoriteActivity extends BaseActivity {

    @Override
    int getContentViewId() {
        return R.layout.activity_favorite;
    }

    @Override
    int getNavigationMenuItemId() {
        return R.id.navigation_favorite;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
