/*
 * Robolectric tests of the launcher screen. They cover card elevation and scale while swiping, the
 * country check that stores USER_COUNTRY and shows a notice outside France, the rating request
 * counted over launches, and the card actions, where live playback depends on connection quality.
 * Tests that need the network start a SiteServer, and the @After stops whichever one is still
 * held. home() starts whatever activity the package's launch intent names and waits until the
 * country check ends either way: a stored country or a toast.
 */
package com.raldeto.tnt;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;

import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;
import com.raldeto.tnt.mvp.models.ChannelTV;
import com.raldeto.tnt.ui.activities.CardAdapter;
import com.raldeto.tnt.ui.activities.HomeActivity;
import com.raldeto.tnt.ui.activities.ProgramListActivity;
import com.raldeto.tnt.ui.activities.VideoViewActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.SiteServer;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_NEUTRAL;
import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static com.raldeto.tnt.ui.activities.CardAdapter.MAX_ELEVATION_FACTOR;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's cards, country check, rate request and card actions. */
@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The same preferences the app writes USER_COUNTRY into; they are read to see what the country
     * check decided.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    private SiteServer server;

    @After
    public void stopStandIns() {
        // Null when the test started no server, or when it already stopped one and cleared the
        // field, which avoids a second stop.
        if (server != null) {
            server.stop();
        }
    }

    /** Starts the launcher activity and waits for the country check's answer or error. */
    private Activity home() throws Exception {
        // The launcher is taken from the manifest, not named here, so the test follows whichever
        // activity launches the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // A stored country means the call succeeded, and any toast means it failed; either one
        // ends the wait.
        Stands.idleUntil(() -> prefs.contains("USER_COUNTRY") || ShadowToast.getLatestToast() != null);
        return home;
    }

    private String toast() {
        // Idling first lets a toast posted to the main looper show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void swipeRaisesTheArrivingCardAndLowersTheLeavingOne() throws Exception {
        server = Stands.start(Stands.DATA);
        ViewPager pager = home().findViewById(R.id.viewPager);
        CardAdapter cards = (CardAdapter) pager.getAdapter();
        float base = cards.getBaseElevation();
        CardView first = cards.getCardViewAt(0);
        CardView second = cards.getCardViewAt(1);
        // At rest the current card 0 is raised to base times MAX_ELEVATION_FACTOR and its
        // neighbour sits at base.
        assertEquals(base * MAX_ELEVATION_FACTOR, first.getCardElevation(), 0.01);
        assertEquals(base, second.getCardElevation(), 0.01);

        float[] offset = new float[1];
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int pixels) {
                offset[0] = positionOffset;
            }
        });
        pager.beginFakeDrag();
        // Dragging left by 70% of the pager's content width scrolls toward page 1; the listener
        // keeps the last positionOffset, about 0.7.
        pager.fakeDragBy(-0.7f * (pager.getWidth() - pager.getPaddingLeft() - pager.getPaddingRight()));
        float o = offset[0];
        assertTrue(o > 0.6);
        // Elevation is linear in the offset, from base at 0 to base*MAX at 1: at o=0.7 the
        // arriving card gets base*(1+0.7*(MAX-1)) and the leaving one base*(1+0.3*(MAX-1)).
        assertEquals(base * (1 + (MAX_ELEVATION_FACTOR - 1) * o), second.getCardElevation(), 0.01);
        assertEquals(base * (1 + (MAX_ELEVATION_FACTOR - 1) * (1 - o)), first.getCardElevation(), 0.01);
        // Scale runs the same way from 1 to 1.1: 1.07 for the arriving card and 1.03 for the
        // leaving one at o=0.7.
        assertEquals(1 + 0.1 * o, second.getScaleX(), 0.001);
        assertEquals(1 + 0.1 * (1 - o), first.getScaleY(), 0.001);
    }

    @Test
    public void countryOtherThanFranceOpensTheNoticeWhoseQuitDismissesIt() throws Exception {
        // The IPv4 and IPv6 loopback ranges both map to a country other than France, so the check
        // made against the local server returns it.
        server = Stands.start(Stands.dataWith("countries.tsv",
                "cidr\tcountry\tcountryCode\n127.0.0.0/8\tBelgique\tBE\n::1/128\tBelgique\tBE\n"));
        home();
        assertEquals("Belgique", prefs.getString("USER_COUNTRY", null));
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.connection_info), shadowOf(notice).getTitle());
        // The negative button quits the notice; after idling, the notice must no longer be
        // showing.
        notice.getButton(BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
    }

    @Test
    public void franceOpensNoNoticeAndAFailedCallShowsNetworkError() throws Exception {
        server = Stands.start(Stands.DATA);
        home();
        assertEquals("France", prefs.getString("USER_COUNTRY", null));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        // Stopping the server makes the next country call fail; clearing prefs removes the stored
        // country, so home() waits for the error toast and nothing new is saved.
        server.stop();
        server = null;
        prefs.edit().clear().commit();
        home();
        assertEquals(app.getString(R.string.network_error), toast());
        assertFalse(prefs.contains("USER_COUNTRY"));
    }

    @Test
    public void rateRequestOnFifthAndFifteenthConnectedLaunchUntilNeverAgain() {
        // 26 launches. Launch 3 has no network (-1) and is not counted, so from launch 4 the count
        // is launch-1: the request shows on launch 6 (count 5) and launch 16 (count 15).
        for (int launch = 1; launch <= 26; launch++) {
            Stands.network(launch == 3 ? -1 : TYPE_WIFI, 0);
            // If the latest dialog changes, this launch showed a request.
            AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
            Robolectric.buildActivity(HomeActivity.class).setup();
            AlertDialog request = ShadowAlertDialog.getLatestAlertDialog();
            int counted = launch > 3 ? launch - 1 : launch;
            assertEquals("launch " + launch, counted == 5 || counted == 15, request != before);
            if (counted == 15) {
                assertEquals(app.getString(R.string.rating_text), shadowOf(request).getMessage().toString());
                // The neutral button is clicked on the second request, and no later launch, up to
                // count 25, may show one.
                request.getButton(BUTTON_NEUTRAL).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
    }

    @Test
    public void cardOpensTheChannelsListAndItsButtonLivePlaybackOnlyWhenFast() throws Exception {
        server = Stands.start(Stands.DATA);
        Activity home = home();
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Jumping without smooth scroll and then idling makes card 1 current before it is clicked.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        CardView card = ((CardAdapter) pager.getAdapter()).getCardViewAt(1);
        // Card i shows entry i of getChannelList.
        ChannelTV channel = TVChannelUtils.getChannelList().get(1);
        card.performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(ProgramListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(channel.getName(), next.getStringExtra("channelName"));
        assertEquals(channel.getThumbnail(), next.getStringExtra("channelThumbnail"));

        // -1 means no connection and mobile EDGE is judged too slow; each of these only toasts,
        // which the null below confirms, and only Wi-Fi starts VideoViewActivity.
        Stands.network(-1, 0);
        card.findViewById(R.id.button).performClick();
        assertTrue(toast().startsWith("Il n'y a pas de connexion"));
        Stands.network(TYPE_MOBILE, NETWORK_TYPE_EDGE);
        card.findViewById(R.id.button).performClick();
        assertTrue(toast().startsWith("Votre connexion internet est mediocre"));
        assertNull(shadowOf(home).getNextStartedActivity());
        Stands.network(TYPE_WIFI, 0);
        card.findViewById(R.id.button).performClick();
        next = shadowOf(home).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(channel.getName(), next.getStringExtra("channelName"));
    }
}
