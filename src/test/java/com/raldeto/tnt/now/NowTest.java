/*
 * Checks the "now" screen, which lists the programme on air at the current Paris time for each
 * channel of schedule.tsv, as read by Rows.schedule. onAir() recomputes the expected list from
 * those rows. The test reaches LiveProgramActivity through the home screen's navigation button. It
 * opens the activity offline to see the reload view, then goes online and taps retry. The shown
 * headers and titles are compared with the expectation, and the first programme row's tap and
 * share intents are checked against its schedule line.
 */
package com.raldeto.tnt.now;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldeto.tnt.R;
import com.raldeto.tnt.Stands;
import com.raldeto.tnt.tonight.Rows;
import com.raldeto.tnt.ui.activities.LiveProgramActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import standin.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What is on air now, one section per channel; tap, share, offline retry. */
@RunWith(RobolectricTestRunner.class)
public class NowTest {
    private SiteServer server;
    private List<String[]> s;

    @Before
    public void start() throws Exception {
        server = Stands.start(Stands.DATA);
        s = Rows.schedule(Stands.DATA);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** Per channel (sorted), the schedule line on air at this Paris time: the last started, else the day's last. */
    private TreeMap<String, String[]> onAir() {
        ZonedDateTime t = ZonedDateTime.now(ZoneId.of("Europe/Paris"));
        String now = String.format("%02dh%02d", t.getHour(), t.getMinute());
        TreeMap<String, String[]> last = new TreeMap<>();
        TreeMap<String, String[]> on = new TreeMap<>();
        for (String[] r : s.subList(1, s.size())) {
            if (last.get(r[0]) == null || r[1].compareTo(last.get(r[0])[1]) > 0) {
                last.put(r[0], r);
            }
            if (r[1].compareTo(now) <= 0 && (on.get(r[0]) == null || r[1].compareTo(on.get(r[0])[1]) > 0)) {
                on.put(r[0], r);
            }
        }
        // Putting the started rows over the day's last means the day's last is kept only for
        // channels with nothing started yet.
        last.putAll(on);
        return last;
    }

    private static List<String> titles(TreeMap<String, String[]> m) {
        List<String> titles = new ArrayList<>();
        m.values().forEach(r -> titles.add(r[2]));
        return titles;
    }

    @Test
    public void nowShowsTheProgrammeOnAirPerChannel() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity home = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        home.findViewById(R.id.navigation_now).performClick();
        // Advances the main looper by 300 ms so that any delayed work from the click runs before
        // the started intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Intent now = shadowOf(home).getNextStartedActivity();
        assertTrue(home.isFinishing());

        // Offline at setup, the activity must show the reload view. Going online before tapping
        // retry lets the retry load the list.
        Stands.online(false);
        LiveProgramActivity a = Robolectric.buildActivity(LiveProgramActivity.class, now).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.reload_view).getVisibility());
        Stands.online(true);
        // The expectation is computed both before and after loading. If a programme starts while
        // the page loads, the shown titles match the earlier result instead.
        TreeMap<String, String[]> before = onAir();
        a.findViewById(R.id.btn_retry).performClick();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        Stands.idleUntil(() -> rv.getAdapter() != null);
        TreeMap<String, String[]> expected = onAir();
        List<String> shown = Rows.texts(rv, R.id.item_title);
        if (!shown.equals(titles(expected))) {
            expected = before; // a programme began while the page loaded
        }
        // Headers come in TreeMap key order, one per channel.
        assertEquals(new ArrayList<>(expected.keySet()), Rows.texts(rv, R.id.header_title));
        assertEquals(titles(expected), shown);

        String[] r = expected.firstEntry().getValue();
        // Position 0 is the first channel's header, so position 1 is that channel's programme, the
        // TreeMap's first entry.
        View item = rv.findViewHolderForAdapterPosition(1).itemView;
        item.performClick();
        Intent details = shadowOf(a).getNextStartedActivity();
        assertEquals("com.raldeto.tnt.ui.activities.DetailsActivity", details.getComponent().getClassName());
        // Rows.link builds the site URL from the row's index in schedule.tsv, and the thumbnail
        // swaps the 64x90 size for 355x200.
        assertEquals(Rows.link(s, r), details.getStringExtra("item_id_extra_key"));
        assertEquals(r[0], details.getStringExtra("channel_name_id_extra_key"));
        assertEquals(r[5].replace("64x90", "355x200"), details.getStringExtra("thumb_id_extra_key"));
        assertEquals(r[2], details.getStringExtra("title_id_extra_key"));
        assertEquals(r[1], details.getStringExtra("time_id_extra_key"));
        item.findViewById(R.id.item_share).performClick();
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text is share_details_program_text formatted with the channel name.
        assertEquals(String.format(a.getString(R.string.share_details_program_text), r[0]),
                send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
