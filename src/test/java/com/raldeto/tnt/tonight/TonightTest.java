/*
 * Robolectric tests of TonightActivity against a local SiteServer started from Stands.DATA, with
 * the rows from Rows.schedule as the expected values. Before each test, start empties the database
 * and puts the device online. After each test, stop shuts the server down unless the test already
 * did so. The first test walks from an offline launch through retry to a filled list with one lit
 * favourite bell, then to a failed load. The second test holds back the page's background load so
 * a search can be typed first.
 */
package com.raldeto.tnt.tonight;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;

import com.raldeto.tnt.R;
import com.raldeto.tnt.Stands;
import com.raldeto.tnt.mvp.models.Program;
import com.raldeto.tnt.ui.activities.TonightActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

import standin.SiteServer;

import static org.junit.Assert.assertEquals;

/** Tonight's page as one section per known channel, favourites, search, retry, failure. */
@RunWith(RobolectricTestRunner.class)
public class TonightTest {
    private SiteServer server;
    /**
     * Schedule rows: index 0 is the channel, 2 the title, 6 the slot ("prime" or "offpeak"), and
     * index 1 is used as the time of a saved favourite.
     */
    private List<String[]> s;

    @Before
    public void start() throws Exception {
        server = Stands.start(Stands.DATA);
        s = Rows.schedule(Stands.DATA);
        // Empties the saved favourites so that a record left by an earlier test cannot light a
        // bell.
        Rows.db(d -> { d.deleteAllRecord(); return null; });
        Stands.online(true);
    }

    @After
    public void stop() {
        // The first test stops the server itself and sets this field to null, so stopping again
        // here is skipped.
        if (server != null) {
            server.stop();
        }
    }

    private String[] row(String channel, String slot) {
        // get() throws when no row has this channel and slot, which fails the test at once.
        return s.stream().filter(r -> r[0].equals(channel) && r[6].equals(slot)).findFirst().get();
    }

    private static RecyclerView open(TonightActivity a) {
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // The list is filled asynchronously, so the adapter stays null until the load has
        // finished.
        Stands.idleUntil(() -> rv.getAdapter() != null);
        return rv;
    }

    /** A saved favourite: the scraped fields of line r, with the given time, under another id. */
    private Program saved(String[] r, String time, int id) {
        Program p = new Program();
        p.setId(id);
        p.setName(r[2]);
        p.setChannelName(r[0]);
        p.setTime(time);
        p.setLink(Rows.link(s, r));
        p.setThumbnailLink("other.jpg");
        return p;
    }

    @Test
    public void tonightShowsKnownChannelsWithFavouritesRetryAndFailure() throws Exception {
        String[] prime = row("W9", "prime");
        String[] off = row("W9", "offpeak");
        // Same toString (name, channel, time, link) as W9's prime: matched; W9's off-peak at another time: not.
        Rows.db(d -> { d.insertOnlySingleRecord(saved(prime, prime[1], 900));
            d.insertOnlySingleRecord(saved(off, "23h59", 901)); return null; });
        // Being offline at launch makes the activity show the reload view instead of loading.
        Stands.online(false);
        TonightActivity a = Robolectric.buildActivity(TonightActivity.class).setup().get();
        assertEquals(View.VISIBLE, a.findViewById(R.id.reload_view).getVisibility());

        Stands.online(true);
        a.findViewById(R.id.btn_retry).performClick();
        RecyclerView rv = open(a);
        assertEquals(View.GONE, a.findViewById(R.id.reload_view).getVisibility());
        // The expected header order is the channel map's keys in descending String order, as in
        // the search test: "France Ô" comes before "France 5", which comes before "France 2".
        List<String> channels = new ArrayList<>(
                new TreeSet<>(new TonightActivity().initChannelMapProgram().keySet()).descendingSet());
        List<String> titles = new ArrayList<>();
        for (String c : channels) {
            // Each channel is expected to list its prime title before its off-peak title.
            titles.addAll(Arrays.asList(row(c, "prime")[2], row(c, "offpeak")[2]));
        }
        assertEquals(channels, Rows.texts(rv, R.id.header_title));
        assertEquals(titles, Rows.texts(rv, R.id.item_title));
        List<View> rows = Rows.all(rv);
        // Each channel takes three rows (a header and two items), so W9's prime item sits at w9 +
        // 1. For example, if W9 is the channel at index 4, its header is at 12 and its prime item
        // at 13.
        int w9 = channels.indexOf("W9") * 3;
        int filled = 0;
        for (View v : rows) {
            // Only item rows, which have an item_like view, are counted. The off-peak favourite
            // saved at 23h59 must not light its bell.
            filled += v.findViewById(R.id.item_like) != null && Rows.bell(v) == R.drawable.ic_notifications_black_24dp ? 1 : 0;
        }
        assertEquals(1, filled);
        assertEquals(R.drawable.ic_notifications_black_24dp, Rows.bell(rows.get(w9 + 1)));

        // With the server gone, a new launch's load fails and must end on the empty view.
        server.stop();
        server = null;
        TonightActivity failed = Robolectric.buildActivity(TonightActivity.class).setup().get();
        Stands.idleUntil(() -> failed.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
    }

    @Test
    public void searchKeepsChannelsContainingTheTextWhateverItsCase() {
        List<Runnable> loads = new ArrayList<>();
        // AsyncTask work is queued here instead of run, so the page is still loading when the
        // query is typed.
        ShadowPausedAsyncTask.overrideExecutor(loads::add);
        TonightActivity a = Robolectric.buildActivity(TonightActivity.class).setup().get();
        SearchView search = a.findViewById(R.id.action_search);
        // Typed while the page is still loading: applied once it has loaded, each channel once.
        search.setQuery("fRaN", false);
        loads.forEach(r -> new Thread(r).start());
        Stands.idleUntil(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        // "fRaN" matches regardless of case and keeps each France channel once, still in
        // descending order.
        assertEquals(Arrays.asList("France Ô", "France 5", "France 4", "France 3", "France 2"),
                Rows.texts(rv, R.id.header_title));

        search.setQuery("rmc DÉ", false);
        assertEquals(Arrays.asList("RMC Découverte"), Rows.texts(rv, R.id.header_title));
        search.setQuery("", false);
        List<String> all = Rows.texts(rv, R.id.header_title);
        // Clearing the query brings back all 23 headers. Equal distinct and total counts show that
        // no channel is listed twice.
        assertEquals(23, new TreeSet<>(all).size());
        assertEquals(23, all.size());
    }
}
