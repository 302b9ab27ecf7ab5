/*
 * Robolectric tests of DetailsActivity, opened with the intent that a tap on a row of one
 * channel's program list produces. Before each test, a SiteServer is started on the DATA files,
 * the channel's schedule rows are read, its shared list is emptied so it is scraped again, and the
 * test waits until the list has an adapter. details() then taps a row by title. The tests check
 * the shown fields against the row's columns (1 time, 2 title, 3 genre, 4 description), both
 * routes to live playback, offline behaviour and the thumbnail size requested.
 */
package com.raldeto.tnt;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.raldeto.tnt.ui.activities.DetailsActivity;
import com.raldeto.tnt.ui.activities.VideoViewActivity;

import java.lang.reflect.Field;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A programme's details, opened from its row of France 5's list. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {
    private SiteServer server;
    private List<String[]> rows;
    private Activity list;

    @Before
    public void startStandIns() throws Exception {
        server = Stands.start(Stands.DATA);
        Stands.online(true);
        rows = ProgramListTest.rows("France 5");
        // Without this, a list filled by an earlier test would be reused instead of being scraped
        // from this server.
        ProgramListTest.clear("France 5");
        list = ProgramListTest.open("France 5");
        ListView view = list.findViewById(R.id.list_program);
        // details() taps list rows, and those exist only once the adapter is set.
        Stands.idleUntil(() -> view.getAdapter() != null);
    }

    @After
    public void stopStandIns() {
        server.stop();
    }

    /** The details screen of the programme with that title, started from its row. */
    private DetailsActivity details(String title) {
        // A linear search by title: a title missing from the rows runs past the end and throws
        // IndexOutOfBoundsException.
        int i = 0;
        while (!rows.get(i)[2].equals(title)) i++;
        // Schedule row i is list item i, because rows() sorts by time, as the list orders its
        // rows.
        Intent intent = ProgramListTest.tap(list, i);
        return Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
    }

    private static void assertLive(Activity a) {
        // getNextStartedActivity removes the intent it returns, so each call checks a new start
        // from the button or menu item just used.
        Intent live = shadowOf(a).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("France 5", live.getStringExtra("channelName"));
    }

    @Test
    public void detailsShowProgrammeAndOpenLive() {
        String[] row = rows.stream().filter(r -> r[2].equals("Les Secrets des glaciers")).findFirst().get();
        DetailsActivity a = details(row[2]);
        // The description arrives after a load, so the fields are read only once it is non-empty.
        Stands.idleUntil(() -> ProgramListTest.text(a.getWindow().getDecorView(), R.id.description).length() > 0);
        View v = a.getWindow().getDecorView();
        assertEquals(row[2], ProgramListTest.text(v, R.id.title));
        assertEquals(row[1], ProgramListTest.text(v, R.id.time));
        assertEquals(row[4], ProgramListTest.text(v, R.id.description));
        // The category is the address's genre part, capitalised: here the genre itself, having no accent.
        assertEquals(row[3], ProgramListTest.text(v, R.id.type));

        a.findViewById(R.id.playTvFloatingActionBar).performClick();
        assertLive(a);
        shadowOf(a).clickMenuItem(R.id.action_live_streaming);
        assertLive(a);
        // The up item closes the details screen.
        shadowOf(a).clickMenuItem(android.R.id.home);
        assertTrue(a.isFinishing());
    }

    @Test
    public void noSynopsisShowsEmptyStateAndOfflineLoadsNothing() {
        DetailsActivity a = details("Le Monde en face");
        // A programme without a synopsis shows the empty view and hides the label container.
        Stands.idleUntil(() -> a.findViewById(R.id.emptyDetailNews).isShown());
        assertFalse(a.findViewById(R.id.labelContainer).isShown());

        // The same intent is reused so that the offline screen asks for the same programme.
        Intent intent = a.getIntent();
        Stands.online(false);
        DetailsActivity offline = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // Offline, a toast is shown instead of a load starting.
        assertNotNull(ShadowToast.getLatestToast());
        // A load would show the empty state within this time.
        long end = System.currentTimeMillis() + 1500;
        // Idles for 1.5 s; neither the loading view nor the empty state may appear in that time.
        Stands.idleUntil(() -> System.currentTimeMillis() > end);
        assertFalse(offline.findViewById(R.id.loadingNewsDetail).isShown());
        assertFalse(offline.findViewById(R.id.emptyDetailNews).isShown());
    }

    @Test
    public void thumbnailIsAskedInTheLargerSize() throws Exception {
        // Offline, so only the thumbnail address in the intent decides what is requested.
        Stands.online(false);
        // Each known size in the address, including the larger one itself, must come out as
        // 535x300.
        for (String size : new String[]{"355x200", "153x86", "169x95", "535x300"}) {
            Intent intent = new Intent(list.getIntent()).putExtra("thumb_id_extra_key", "https://i.test/" + size + "/a.jpg");
            DetailsActivity a = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
            // Glide keeps the request on the view; its model is the address it loads.
            Object request = a.findViewById(R.id.thumb).getTag();
            // Reflection reads the request's private model field.
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            assertEquals("https://i.test/535x300/a.jpg", model.get(request));
        }
    }
}
