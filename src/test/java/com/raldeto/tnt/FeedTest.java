package com.raldeto.tnt;

import android.app.Activity;
import android.os.Looper;
import android.widget.ListView;

import com.raldeto.tnt.managers.ChannelProgramManager;
import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;
import com.raldeto.tnt.mvp.models.Channel;
import com.raldeto.tnt.mvp.models.ChannelTV;
import com.raldeto.tnt.mvp.models.Item;
import com.raldeto.tnt.mvp.models.Program;
import com.raldeto.tnt.mvp.models.RSS;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Feed programmes fill the channels' lists, shown without scraping (no stand-in runs). */
@RunWith(RobolectricTestRunner.class)
public class FeedTest {

    private static Item item(String title) {
        return new Item(title, "Film", "Un film.", null);
    }

    @Test
    public void feedItemsFillTheirChannelList() {
        ProgramListTest.clear("France 3");
        ChannelProgramManager manager = new ChannelProgramManager();
        manager.setResult(new RSS(new Channel(new ArrayList<>(),
                Arrays.asList(item("France 3 |20h55|Le Film du soir"), item("Nulle part|21h00|Ailleurs")))));

        Activity a = ProgramListTest.open("France 3");
        ListView list = a.findViewById(R.id.list_program);
        assertEquals(2, list.getAdapter().getCount()); // the header and one row
        assertEquals("20h55", ProgramListTest.text(ProgramListTest.row(a, 0), R.id.program_time));
        assertEquals("Le Film du soir", ProgramListTest.text(ProgramListTest.row(a, 0), R.id.program_name));
        // An item of an unknown channel goes nowhere.
        for (ChannelTV c : TVChannelUtils.getChannelList()) {
            for (Program p : manager.getProgramByChannelId(c.getProgramIdURL())) {
                assertNotEquals("Ailleurs", p.getName());
            }
        }
        // A feed programme has no page: its row says so.
        assertNull(ProgramListTest.tap(a, 0));
        assertEquals(a.getString(R.string.unavailable_program_details), ShadowToast.getTextOfLatestToast());
    }

    /** Feeds the channel programmes starting at the given times and returns its highlighted rows. */
    private static List<Integer> onAir(String channel, String... times) {
        List<Item> items = new ArrayList<>();
        for (String time : times) {
            items.add(item(channel + "|" + time + "|P" + items.size()));
        }
        ProgramListTest.clear(channel);
        new ChannelProgramManager().setResult(new RSS(new Channel(new ArrayList<>(), items)));
        Activity a = ProgramListTest.open(channel);
        a.findViewById(R.id.watch_live_fab).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        List<Integer> lit = new ArrayList<>();
        for (int i = 0; i < times.length; i++) {
            if (ProgramListTest.lit(ProgramListTest.row(a, i))) lit.add(i);
        }
        return lit;
    }

    @Test
    public void onAirRowFollowsParisTime() {
        String started = "00h00";
        String later = String.format("%02dh00", ZonedDateTime.now(ZoneId.of("Europe/Paris")).getHour() + 2);
        // The first programme still ahead: nothing on air, not even the first row.
        assertEquals(Arrays.asList(), onAir("M6", later, later));
        // All started: the last row is on air.
        assertEquals(Arrays.asList(1), onAir("W9", started, started));
        // A row without time stops the scan there.
        assertEquals(Arrays.asList(1), onAir("TMC", started, "", later));
        assertEquals(Arrays.asList(0), onAir("TFX", started, later));
    }
}
