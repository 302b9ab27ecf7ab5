package com.raldeto.tnt;

import android.os.Looper;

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
}
