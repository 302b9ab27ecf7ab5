/*
 * Checks the four bottom-navigation items from the favourites screen. Each item gets a fresh
 * FavoriteActivity whose own item is checked. Its click starts the matching screen only after the
 * main looper runs for a while, and the favourites screen then finishes.
 */
package com.raldeto.tnt;

import android.app.Activity;
import android.os.Looper;
import android.support.design.widget.BottomNavigationView;

import com.raldeto.tnt.ui.activities.FavoriteActivity;
import com.raldeto.tnt.ui.activities.HomeActivity;
import com.raldeto.tnt.ui.activities.LiveProgramActivity;
import com.raldeto.tnt.ui.activities.TonightActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The bottom navigation switches screens and closes the current one. */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {
    @Test
    public void eachItemStartsItsScreenAndClosesTheCurrentOne() {
        // The two arrays pair by index; the last pair selects the already checked favourites item,
        // which still starts FavoriteActivity and closes the current one.
        int[] items = {R.id.navigation_home, R.id.navigation_now, R.id.navigation_tonight, R.id.navigation_favorite};
        Class<?>[] screens = {HomeActivity.class, LiveProgramActivity.class, TonightActivity.class, FavoriteActivity.class};
        for (int i = 0; i < items.length; i++) {
            Activity favorite = Robolectric.buildActivity(FavoriteActivity.class).setup().get();
            BottomNavigationView navigation = favorite.findViewById(R.id.navigation);
            assertTrue(navigation.getMenu().findItem(R.id.navigation_favorite).isChecked());
            navigation.findViewById(items[i]).performClick();
            // Nothing has finished right after the click; the switch is queued, and idling 300 ms
            // lets it run.
            assertFalse(favorite.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            assertEquals(screens[i].getName(), shadowOf(favorite).getNextStartedActivity().getComponent().getClassName());
            assertTrue(favorite.isFinishing());
        }
    }
}
