/*
 * Launches the app the way the launcher would and checks what its home screen shows for the
 * schedule data served from Stands.DATA. A SiteServer is started before the test and stopped after
 * it. The test resolves the launcher activity from the package manager and waits until the app
 * either stores USER_COUNTRY or shows a toast. It then pages through every card of the ViewPager,
 * printing each title along with any dialog, toast and stored country. Finally it asserts the card
 * count and the second card's title.
 */
package com.raldeto.tnt;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.raldeto.tnt.ui.activities.CardAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SiteServer;

import static org.junit.Assert.assertEquals;

/**
 * The start command: the stand-ins, then the app as a device starts it (Application from the
 * manifest, then the launcher activity); prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private SiteServer server;

    @Before
    public void startStandIns() {
        server = Stands.start(Stands.DATA);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    @Test
    public void homeShowsACardPerChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The activity class comes from the launch intent's component, so the test follows
        // whichever activity the manifest declares as launcher.
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // Either condition ends the wait: a stored country marks a finished start, a toast marks
        // one that stopped early. Reading the pager before this could find it without its cards.
        Stands.idleUntil(() -> PreferenceManager.getDefaultSharedPreferences(app).contains("USER_COUNTRY")
                || ShadowToast.getLatestToast() != null);

        ViewPager pager = home.findViewById(R.id.viewPager);
        CardAdapter cards = (CardAdapter) pager.getAdapter();
        System.out.println("Home: " + cards.getCount() + " cards");
        for (int i = 0; i < cards.getCount(); i++) {
            // Passing false switches the page without smooth scrolling, so getCurrentItem reports
            // the new page right away.
            pager.setCurrentItem(i, false);
            Stands.idleUntil(() -> true);
            TextView title = cards.getCardViewAt(pager.getCurrentItem()).findViewById(R.id.title);
            System.out.println("  " + title.getText());
        }
        if (ShadowAlertDialog.getLatestAlertDialog() != null) {
            System.out.println("Dialog: " + app.getString(R.string.connection_info));
        }
        if (ShadowToast.getLatestToast() != null) {
            System.out.println("Message: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.println("Country: " + PreferenceManager.getDefaultSharedPreferences(app).getString("USER_COUNTRY", "-"));

        // Both values follow from the schedule in Stands.DATA: 24 channels, with France 2 at index
        // 1.
        assertEquals(24, cards.getCount());
        assertEquals("Programme TV de France 2", ((TextView) cards.getCardViewAt(1).findViewById(R.id.title)).getText().toString());
    }
}
