/*
 * Exercises live playback against a SiteServer started on Stands.DATA before each test and stopped
 * after it. A channel name goes to VideoViewActivity, which finishes and starts either
 * StreamLiveActivity with a stream URL or WebVideoSsLStreamPlayerActivity with a page URL. For the
 * page case, the test fetches the page, finds its .m3u8 source and passes both URLs to the web
 * view's client so that it starts StreamLiveActivity. StreamLiveActivity is then driven through
 * pause, stop, restart and resume, with its private mPlayer read by reflection at each step. The
 * second test checks the buffering spinner and the error exit for a URL that is not a playlist.
 */
package com.raldeto.tnt.live;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.raldeto.tnt.R;
import com.raldeto.tnt.Stands;
import com.raldeto.tnt.mvp.common.utils.TVChannelUtils;
import com.raldeto.tnt.ui.activities.StreamLiveActivity;
import com.raldeto.tnt.ui.activities.VideoViewActivity;
import com.raldeto.tnt.ui.activities.WebVideoSsLStreamPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.util.Map;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.SiteServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A channel name leads to its stream; StreamLiveActivity buffers, plays, fails, releases. */
@RunWith(RobolectricTestRunner.class)
public class LivePlaybackTest {
    private SiteServer server;

    @Before
    public void start() {
        server = Stands.start(Stands.DATA);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** What VideoViewActivity starts for this channel. */
    private static Intent played(String channel) {
        Application app = RuntimeEnvironment.getApplication();
        // setup() runs create, start and resume. VideoViewActivity must already be finishing, and
        // the intent it started is taken from its shadow.
        Activity v = Robolectric.buildActivity(VideoViewActivity.class,
                new Intent(app, VideoViewActivity.class).putExtra("channelName", channel)).setup().get();
        assertTrue(v.isFinishing());
        return shadowOf(v).getNextStartedActivity();
    }

    private static WebResourceRequest request(String url) {
        // Carries only the given URL; the other members return fixed values, describing a GET with
        // no headers that is not for the main frame.
        return new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return null; }
        };
    }

    @Test
    public void channelsReachTheirStreamWhichPlaysAndIsReleased() throws Exception {
        Intent hls = played("France 2");
        assertEquals(StreamLiveActivity.class.getName(), hls.getComponent().getClassName());
        // The stream URL must be France 2's live URL from TVChannelUtils' map, under the extra key
        // spelled "vedioUrl".
        assertEquals(TVChannelUtils.getLinkedChannelMapProgram().get("France 2").getLiveUrl(), hls.getStringExtra("vedioUrl"));

        Intent web = played("TF1");
        assertEquals(WebVideoSsLStreamPlayerActivity.class.getName(), web.getComponent().getClassName());
        WebVideoSsLStreamPlayerActivity w = Robolectric.buildActivity(WebVideoSsLStreamPlayerActivity.class, web).setup().get();
        String page;
        // The \A delimiter matches only at the start of input, so next() returns the whole page as
        // a single token.
        try (InputStream in = new URL(web.getStringExtra("url")).openStream()) {
            page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
        // Group 1 captures the first src attribute whose value ends in .m3u8; that URL is expected
        // as the stream.
        Matcher m = Pattern.compile("src=\"([^\"]+\\.m3u8)\"").matcher(page);
        assertTrue(m.find());
        WebView view = w.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The page URL is passed first, then the playlist URL. The idle() that follows runs
        // whatever the main looper has queued before the started intent is read.
        client.shouldInterceptRequest(view, request(web.getStringExtra("url")));
        client.shouldInterceptRequest(view, request(m.group(1)));
        shadowOf(Looper.getMainLooper()).idle();
        Intent stream = shadowOf(w).getNextStartedActivity();
        assertEquals(StreamLiveActivity.class.getName(), stream.getComponent().getClassName());
        assertEquals(m.group(1), stream.getStringExtra("vedioUrl"));
        assertTrue(w.isFinishing());

        ActivityController<StreamLiveActivity> c = Robolectric.buildActivity(StreamLiveActivity.class, stream).setup();
        View spinner = c.get().findViewById(R.id.progress_bar);
        // The spinner turning INVISIBLE marks the end of buffering, after which the player must be
        // READY.
        Stands.idleUntil(() -> spinner.getVisibility() == View.INVISIBLE);
        // The same Field object is read again after stop and after restart, to see the player
        // released and then rebuilt.
        Field f = StreamLiveActivity.class.getDeclaredField("mPlayer");
        f.setAccessible(true);
        SimpleExoPlayer player = (SimpleExoPlayer) f.get(c.get());
        assertEquals(Player.STATE_READY, player.getPlaybackState());
        // After pause and stop, mPlayer must be null and the old instance back in STATE_IDLE.
        c.pause().stop();
        assertNull(f.get(c.get()));
        assertEquals(Player.STATE_IDLE, player.getPlaybackState());
        // Back on the screen, the stream plays again.
        c.restart().resume();
        // Restarting sets a new player in mPlayer, and that player must reach READY again.
        SimpleExoPlayer again = (SimpleExoPlayer) f.get(c.get());
        Stands.idleUntil(() -> again.getPlaybackState() == Player.STATE_READY);
    }

    @Test
    public void spinnerShowsWhileBufferingAndANonPlaylistClosesWithAToast() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<StreamLiveActivity> c = Robolectric.buildActivity(StreamLiveActivity.class,
                new Intent(app, StreamLiveActivity.class).putExtra("vedioUrl", app.getString(R.string.programm_url_france2)));
        // Only create() runs here, so the activity is never started or resumed.
        View spinner = c.create().get().findViewById(R.id.progress_bar);
        // Hidden before the player's first report, which create() leaves queued.
        spinner.setVisibility(View.INVISIBLE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, spinner.getVisibility());
        // The URL is not a playlist, so the activity is expected to finish and show a toast
        // starting with "Une erreur est survenue".
        Stands.idleUntil(() -> c.get().isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Une erreur est survenue"));
    }
}
