/*
 * Runnable that defers opening one navigation menu item: it keeps the activity and the item, and
 * when run passes both to BaseActivity.openNavigationItem.
 */
package com.raldeto.tnt.ui.activities;

import android.view.MenuItem;

public final class BaseActivityNavigationRunnable implements Runnable {
    private final BaseActivity activity;
    private final MenuItem menuItem;

    public BaseActivityNavigationRunnable(BaseActivity baseActivity, MenuItem menuItem) {
        this.activity = baseActivity;
        this.menuItem = menuItem;
    }

    @Override
    public final void run() {
        BaseActivity.openNavigationItem(this.activity, this.menuItem);
    }
}
