package com.raldeto.tnt;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import standin.SiteServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in servers for a test and waits on the app's background work. */
public final class Stands {
    public static final Path DATA = Paths.get("stubs/data");

    private Stands() {
    }

    public static SiteServer start(Path dataDir) {
        return SiteServer.start(dataDir, new File("target/standin/server.p12"), "standin".toCharArray());
    }

    /** A copy of the stand-in data with one file replaced. */
    public static Path dataWith(String file, String content) throws IOException {
        Path dir = Files.createTempDirectory("standin");
        for (String name : new String[]{"schedule.tsv", "countries.tsv"}) {
            Files.copy(DATA.resolve(name), dir.resolve(name));
        }
        Files.write(dir.resolve(file), content.getBytes("UTF-8"));
        return dir;
    }

    /** Runs the main looper until the condition holds, for at most 20 seconds. */
    public static void idleUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20_000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Sets the active network: none (type < 0) or a connected one of this type and subtype. */
    public static void network(int type, int subtype) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
                .setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                        NetworkInfo.DetailedState.CONNECTED, type, subtype, true, NetworkInfo.State.CONNECTED));
    }

    /** A connected Wi-Fi network, or none. */
    public static void online(boolean on) {
        network(on ? ConnectivityManager.TYPE_WIFI : -1, 0);
    }
}
