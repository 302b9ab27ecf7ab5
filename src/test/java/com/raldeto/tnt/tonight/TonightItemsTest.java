/*
 * Tests one TF1 entry in TonightActivity against a copy of schedule.tsv rewritten so TF1's prime
 * slot starts 30 minutes from now in Paris and its off-peak slot 5 minutes from now. The copy is
 * served through Stands.dataWith, the favourites table is emptied and the network is set online.
 * The test then checks the header, row and share intents. The off-peak bell must be refused, while
 * the prime bell goes through add, undo, add, remove and undo. Each state is checked in the table,
 * in the AlarmManager and on the bell icon. rows() and undo() wait for the table and the snackbar
 * between steps.
 */
package com.raldeto.tnt.tonight;

import android.app.AlarmManager;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.raldeto.tnt.R;
import com.raldeto.tnt.Stands;
import com.raldeto.tnt.mvp.common.utils.TimeUtils;
import com.raldeto.tnt.ui.activities.TonightActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import standin.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A tonight item's tap, share, bell (15-minute limit, alarm, undo) and channel header. */
@RunWith(RobolectricTestRunner.class)
public class TonightItemsTest {
    private SiteServer server;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Minutes since midnight to "HHhMM", e.g. 1290 gives "21h30".
     */
    private static String hhmm(int minutes) {
        return String.format("%02dh%02d", minutes / 60, minutes % 60);
    }

    @Test
    public void itemsOpenShareAndToggleTheReminder() throws Exception {
        ZonedDateTime paris = ZonedDateTime.now(ZoneId.of("Europe/Paris"));
        int now = paris.getHour() * 60 + paris.getMinute();
        // TF1's prime 30 minutes ahead (23h59 if that passes midnight; after 23h40 nothing can be
        // 15 minutes ahead today and the bell refuses it too), its off-peak 5 minutes ahead.
        int prime = now + 30 < 1440 ? now + 30 : now <= 1420 ? 1439 : now + 30 - 1440;
        boolean addable = now <= 1420;
        List<String[]> s = Rows.schedule(Stands.DATA);
        StringBuilder data = new StringBuilder();
        for (String[] r : s) {
            // Only TF1 rows with a non-empty r[6] slot are retimed: "prime" gets prime, any other
            // slot gets (now + 5) % 1440, so 1438 becomes 3 (00h03). Every line, header included,
            // is written back tab-joined.
            if (r[0].equals("TF1") && !r[6].isEmpty()) {
                r[1] = hhmm(r[6].equals("prime") ? prime : (now + 5) % 1440);
            }
            data.append(String.join("\t", r)).append('\n');
        }
        server = Stands.start(Stands.dataWith("schedule.tsv", data.toString()));
        Rows.db(d -> { d.deleteAllRecord(); return null; });
        Stands.online(true);

        TonightActivity a = Robolectric.buildActivity(TonightActivity.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        Stands.idleUntil(() -> rv.getAdapter() != null);
        // Channels in descending key order; each one takes three adapter positions, header, prime
        // and off-peak. A TF1 index of 4 gives positions 12, 13 and 14.
        List<String> channels = new ArrayList<>(
                new TreeSet<>(new TonightActivity().initChannelMapProgram().keySet()).descendingSet());
        int tf1 = channels.indexOf("TF1") * 3;
        // The wait covers both the header and the off-peak holder, so all three TF1 views exist
        // before they are read.
        rv.scrollToPosition(tf1 + 2);
        Stands.idleUntil(() -> rv.findViewHolderForAdapterPosition(tf1 + 2) != null
                && rv.findViewHolderForAdapterPosition(tf1) != null);
        View header = rv.findViewHolderForAdapterPosition(tf1).itemView;
        View primeRow = rv.findViewHolderForAdapterPosition(tf1 + 1).itemView;
        View offRow = rv.findViewHolderForAdapterPosition(tf1 + 2).itemView;
        String[] r = s.stream().filter(x -> x[0].equals("TF1") && x[6].equals("prime")).findFirst().get();

        header.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.raldeto.tnt.ui.activities.ProgramListActivity", next.getComponent().getClassName());
        assertEquals("TF1", next.getStringExtra("channelName"));
        primeRow.performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals("com.raldeto.tnt.ui.activities.DetailsActivity", next.getComponent().getClassName());
        assertEquals(Rows.link(s, r), next.getStringExtra("item_id_extra_key"));
        assertEquals("TF1", next.getStringExtra("channel_name_id_extra_key"));
        assertEquals(r[5].replace("64x90", "355x200"), next.getStringExtra("thumb_id_extra_key"));
        assertEquals(r[2], next.getStringExtra("title_id_extra_key"));
        // The time extra must be the rewritten prime time, not the time in the file.
        assertEquals(hhmm(prime), next.getStringExtra("time_id_extra_key"));
        primeRow.findViewById(R.id.item_share).performClick();
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, next.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) next.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        String refused = a.getString(R.string.error_msg_add_notification);
        ShadowAlarmManager alarms = shadowOf(a.getSystemService(AlarmManager.class));
        // Five minutes ahead is inside the 15-minute limit, so this tap only shows the refusal
        // toast.
        offRow.findViewById(R.id.item_like).performClick();
        assertEquals(refused, ShadowToast.getTextOfLatestToast());
        View bell = primeRow.findViewById(R.id.item_like);
        bell.performClick();
        if (!addable) {
            // Past 23h40 the prime slot is refused as well, which makes two refusal toasts;
            // nothing further is checked.
            assertEquals(2, ShadowToast.shownToastCount());
            assertEquals(refused, ShadowToast.getTextOfLatestToast());
            return;
        }
        // The alarm time is today's prime time minus 15 × 60 000 = 900 000 ms.
        long at = TimeUtils.getTodayNextTimeMillis(prime / 60, prime % 60) - 15 * 60_000;
        // Pass 0 checks the first add, then undo removes it and a bell tap adds it back. Pass 1
        // checks that add, a bell tap removes it and undo restores it. Pass 2 checks the final add
        // and returns.
        for (int i = 0; i < 3; i++) {
            // Added, added again, then removed and undone: the row saved, the alarm set 15 minutes
            // before, the bell filled, also when the row is bound again.
            Stands.idleUntil(() -> rows() == 1);
            assertEquals(1, alarms.getScheduledAlarms().size());
            assertEquals(at, alarms.getScheduledAlarms().get(0).triggerAtTime);
            assertEquals(R.drawable.ic_notifications_black_24dp, Rows.bell(primeRow));
            // Rows.all binds a fresh holder at each position, so the icon is checked on a newly
            // bound row as well as on the laid-out one.
            assertEquals(R.drawable.ic_notifications_black_24dp, Rows.bell(Rows.all(rv).get(tf1 + 1)));
            if (i == 2) {
                return;
            }
            if (i == 0) {
                undo(a);
            } else {
                // A second tap on the bell removes it.
                bell.performClick();
            }
            Stands.idleUntil(() -> rows() == 0);
            assertTrue(alarms.getScheduledAlarms().isEmpty());
            assertEquals(R.drawable.ic_notifications_none_black_24dp, Rows.bell(primeRow));
            assertEquals(R.drawable.ic_notifications_none_black_24dp, Rows.bell(Rows.all(rv).get(tf1 + 1)));
            if (i == 0) {
                bell.performClick();
            } else {
                undo(a);
            }
        }
    }

    /** Taps the undo of the snackbar the last bell tap showed. */
    private static void undo(TonightActivity a) {
        // An earlier snackbar slides out before the newest one shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The action view is looked up until it appears, since the snackbar shows only after the
        // earlier one has gone.
        Stands.idleUntil(() -> a.findViewById(R.id.snackbar_action) != null);
        a.findViewById(R.id.snackbar_action).performClick();
    }

    private static int rows() {
        try {
            // Wraps the checked exception from Rows.db so that the call fits inside the
            // BooleanSupplier that idleUntil takes.
            return Rows.db(d -> d.fetchAllData().size());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
