/*
 * Base class for the bottom-navigation screens. Subclasses supply a layout and the menu item id
 * for their own screen. onCreate inflates the layout, tints the action bar and wires up the
 * navigation view, and onStart checks the subclass's item. Selecting an item posts a delayed task,
 * and openNavigationItem starts the matching activity and finishes the current one. Transition
 * animations are suppressed on pause.
 */
package com.raldeto.tnt.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.Menu;
import android.view.MenuItem;

import com.raldeto.tnt.R;

abstract  public class  BaseActivity extends AppCompatActivity implements
        BottomNavigationView.OnNavigationItemSelectedListener {


    protected BottomNavigationView navigationView;

    /**
     * This id is checked in onStart. It must exist in the navigation menu, or
     * selectBottomNavigationBarItem dereferences a null item.
     */
    abstract @IdRes
    int getNavigationMenuItemId();
    /**
     * This layout is inflated in onCreate and must contain a view with id navigation, which the
     * listener is attached to.
     */
    abstract @LayoutRes int getContentViewId();

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getContentViewId());
        supportPostponeEnterTransition();

        //Set actionbar style
        if (getSupportActionBar()!=null) {
            setActionbarTextColor(getSupportActionBar(), Color.WHITE);
            getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.holo_blue_light)));
        }

        //Navigation
        navigationView = findViewById(R.id.navigation);
        navigationView.setOnNavigationItemSelectedListener(this);
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // The screen switch runs 300 ms later on the view's handler rather than inside this
        // callback. Returning true displays the tapped item as selected.
        navigationView.postDelayed(new BaseActivityNavigationRunnable(this, item), 300);
        return true;
    }

    static void openNavigationItem(BaseActivity activity, MenuItem item) {
        switch (item.getItemId()) {
            case R.id.navigation_home:
                activity.startActivity(new Intent(activity, HomeActivity.class));
                break;
            case R.id.navigation_now:
                activity.startActivity(new Intent(activity, LiveProgramActivity.class));
                break;
            case R.id.navigation_tonight:
                activity.startActivity(new Intent(activity, TonightActivity.class));
                break;
            case R.id.navigation_favorite:
                activity.startActivity(new Intent(activity, FavoriteActivity.class));
                break;
        }
        // finish runs for every id, including ids that match no case, so the current screen closes
        // even when no new activity is started.
        activity.finish();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Passing zero for both animation resources makes the switch between navigation screens
        // happen without a transition.
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each screen is a separate activity with its own navigation view, so the item is
        // re-checked every time the activity becomes visible.
        updateNavigationBarState();

    }

    private void updateNavigationBarState() {
        @IdRes int actionId = getNavigationMenuItemId();
        selectBottomNavigationBarItem(actionId);
    }


    void selectBottomNavigationBarItem(int itemId) {
        Menu menu = navigationView.getMenu();
        MenuItem item = menu.findItem(itemId);
        item.setChecked(true);
    }

    private void setActionbarTextColor(ActionBar actionBar, int color){
        // getTitle must be non-null here. The whole title, from index 0 to its length, gets a
        // single ForegroundColorSpan.
        String title = actionBar.getTitle().toString();
        Spannable spannablecharSequence = new SpannableString(title);
        spannablecharSequence.setSpan(new ForegroundColorSpan(color), 0, spannablecharSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionBar.setTitle(spannablecharSequence);
    }


}
