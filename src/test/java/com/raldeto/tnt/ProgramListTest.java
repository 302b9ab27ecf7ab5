/*
 * Robolectric tests of ProgramListActivity, with a SiteServer that Stands starts on the DATA files
 * before each test and stops after it. The static helpers read the schedule file, empty a
 * channel's shared list so that opening the screen scrapes it again, open the screen as a card
 * does, and read rows through the list's adapter. Adapter item 0 is the header, so list item i
 * sits at position i+1; DetailsTest and FeedTest reuse these helpers. The tests check row text,
 * the on-air highlight, the header and row intents, offline taps, a card without a picture and a
 * missing page.
 */
package com.raldeto.tnt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeto.tnt.managers.ChannelProgramManager;
import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;
import com.raldeto.tnt.mvp.models.ChannelTV;
import com.raldeto.tnt.ui.activities.DetailsActivity;
import com.raldeto.tnt.ui.activities.ProgramListActivity;
import com.raldeto.tnt.ui.activities.VideoViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.time.Duration;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;

import standin.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel's programme list scraped from the stand-in site. */
@RunWith(RobolectricTestRunner.class)
public class ProgramListTest {
    private SiteServer server;

    @Before
    public void startStandIns() {
        server = Stands.start(Stands.DATA);
        Stands.online(true);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    /** The channel's rows of the stand-in schedule, in time order. */
    static List<String[]> rows(String channel) throws Exception {
        List<String[]> rows = new ArrayList<>();
        for (String line : Files.readAllLines(Stands.DATA.resolve("schedule.tsv"))) {
            // Limit -1 keeps trailing empty fields, so a line with empty description or picture
            // columns still has every column.
            String[] f = line.split("\t", -1);
            if (f[0].equals(channel)) rows.add(f);
        }
        // Times are zero-padded like 20h50, so string order matches time order.
        rows.sort((x, y) -> x[1].compareTo(y[1]));
        return rows;
    }

    /** Empties the channel's shared list, so that its list is scraped again. */
    static void clear(String channel) {
        ChannelTV c = TVChannelUtils.getLinkedChannelMapProgram().get(channel);
        // The list returned is the shared one the screen reads, so clearing it here forces a fresh
        // scrape.
        new ChannelProgramManager().getProgramByChannelId(c.getProgramIdURL()).clear();
    }

    /** Opens the channel's list with the intent CardFragment builds. */
    static Activity open(String channel) {
        ChannelTV c = TVChannelUtils.getLinkedChannelMapProgram().get(channel);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProgramListActivity.class)
                .putExtra("channelName", c.getName()).putExtra("channelThumbnail", c.getThumbnail());
        return Robolectric.buildActivity(ProgramListActivity.class, intent).setup().get();
    }

    /** The row view of list item i (after the header), as the list's adapter makes it. */
    static View row(Activity a, int i) {
        ListView list = a.findViewById(R.id.list_program);
        // getView with no convertView builds a new row from the adapter, not the one on screen;
        // i+1 skips the header.
        return list.getAdapter().getView(i + 1, null, list);
    }

    static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    static boolean lit(View row) {
        // A row counts as highlighted only if its background is a plain colour equal to
        // holo_blue_light.
        return row.getBackground() instanceof ColorDrawable && ((ColorDrawable) row.getBackground()).getColor()
                == row.getResources().getColor(android.R.color.holo_blue_light);
    }

    /** Taps list item i and returns the activity it started, if any. */
    static Intent tap(Activity a, int i) {
        row(a, i).findViewById(R.id.program_container).performClick();
        // Null when the tap started nothing, as with a feed programme or when offline.
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void listShowsDayMarksOnAirAndOpensDetailsAndLive() throws Exception {
        List<String[]> rows = rows("Arte");
        // Clear of a minute's end, so that the app and the test read the same Paris minute.
        while (LocalTime.now().getSecond() > 50) Thread.sleep(200);
        ZonedDateTime t = ZonedDateTime.now(ZoneId.of("Europe/Paris"));
        clear("Arte");
        Activity a = open("Arte");
        ListView list = a.findViewById(R.id.list_program);
        // The count is the rows plus the header.
        Stands.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows.size() + 1);

        // The programme on air: the last one started; -1 before the first.
        int onAir = -1;
        for (String[] r : rows) {
            // Counts the rows that started at or before now: with 08h00, 12h30 and 20h50 at 13h05,
            // two rows count, so onAir goes from -1 to 1.
            if (r[1].compareTo(String.format("%02dh%02d", t.getHour(), t.getMinute())) <= 0) onAir++;
        }
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(rows.get(i)[1], text(row(a, i), R.id.program_time));
            assertEquals(rows.get(i)[2], text(row(a, i), R.id.program_name));
        }

        // The header opens live playback.
        ((View) a.findViewById(R.id.stickyViewPlaceholder).getParent()).performClick();
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("Arte", live.getStringExtra("channelName"));

        // Watch live scrolls the on-air row into view; only it is highlighted.
        a.findViewById(R.id.watch_live_fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Visibility is checked only when a row is on air; its adapter position is onAir+1 because
        // of the header.
        if (onAir >= 0 && onAir < rows.size()) {
            assertTrue(list.getFirstVisiblePosition() <= onAir + 1 && onAir + 1 <= list.getLastVisiblePosition());
        }
        for (int k = 0; k < list.getChildCount(); k++) {
            // Child k is at adapter position first+k, so minus 1 gives the row index; the header,
            // at -1, is skipped.
            int i = list.getFirstVisiblePosition() + k - 1;
            if (i >= 0) assertEquals(i == onAir, lit(list.getChildAt(k)));
        }

        Intent details = tap(a, 1);
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("Arte", details.getStringExtra("channel_name_id_extra_key"));
        assertEquals(rows.get(1)[2], details.getStringExtra("title_id_extra_key"));
        assertEquals(rows.get(1)[1], details.getStringExtra("time_id_extra_key"));
        // The details receive the row's picture address with the 64x90 size changed to 355x200.
        assertEquals(rows.get(1)[5].replace("64x90", "355x200"), details.getStringExtra("thumb_id_extra_key"));
        assertTrue(details.getStringExtra("item_id_extra_key").startsWith("https://www.programme-tv.net/"));

        // Offline, a tap starts nothing and shows network_error.
        Stands.online(false);
        assertEquals(null, tap(a, 1));
        assertEquals(a.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    /** The stand-in schedule without Gulli's lines, then these lines, served from now on. */
    private void gulli(String lines) throws Exception {
        // The server is stopped before being restarted on the new data, and clearing Gulli's list
        // makes the next open scrape it.
        server.stop();
        StringBuilder data = new StringBuilder();
        for (String line : Files.readAllLines(Stands.DATA.resolve("schedule.tsv"))) {
            if (!line.startsWith("Gulli\t")) data.append(line).append('\n');
        }
        server = Stands.start(Stands.dataWith("schedule.tsv", data + lines));
        clear("Gulli");
    }

    @Test
    public void cardWithoutPictureIsListed() throws Exception {
        // Description and picture columns are empty; a count of 2 below is the header plus this
        // one row.
        gulli("Gulli\t20h50\tSans image\tJeunesse\t\t\t\n");
        Activity a = open("Gulli");
        ListView list = a.findViewById(R.id.list_program);
        Stands.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Sans image", text(row(a, 0), R.id.program_name));
    }

    @Test
    public void missingPageShowsErrorAndEmptyState() throws Exception {
        // With no Gulli lines at all, the screen shows the error_occured toast and the empty state
        // with empty_text_label.
        gulli("");
        Activity a = open("Gulli");
        Stands.idleUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(a.getString(R.string.error_occured), ShadowToast.getTextOfLatestToast());
        View empty = a.findViewById(R.id.empty_text_container);
        assertTrue(empty.isShown());
        assertEquals(a.getString(R.string.empty_text_label), text(empty, R.id.empty_text));
    }
}
