/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): SimpleExoPlayer, here a player that checks the HLS playlist and renders nothing. */
package com.google.android.exoplayer2;

import android.os.Handler;
import android.os.Looper;

import com.google.android.exoplayer2.source.LoopingMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * prepare() reports STATE_BUFFERING, reads the HLS source's playlist address on a background
 * thread, then reports STATE_READY when the body starts with "#EXTM3U", or onPlayerError when it
 * does not or cannot be read. Listeners hear everything on the main thread. Each prepare() or
 * stop() drops the results of the load before it; after release() nothing is reported.
 */
public class SimpleExoPlayer implements ExoPlayer {

    private static final int TIMEOUT_MS = 10000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<EventListener> listeners = new CopyOnWriteArrayList<>();

    private boolean playWhenReady;
    private float volume = 1f;
    private int playbackState = STATE_IDLE;
    private long positionMs;
    private int generation;
    private boolean released;

    SimpleExoPlayer() {
    }

    @Override
    public void addListener(EventListener listener) {
        if (!released) {
            listeners.add(listener);
        }
    }

    @Override
    public void removeListener(EventListener listener) {
        listeners.remove(listener);
    }

    @Override
    public void prepare(MediaSource mediaSource) {
        if (released) {
            return;
        }
        final int loadGeneration = ++generation;
        playbackState = STATE_BUFFERING;
        mainHandler.post(() -> {
            if (isCurrent(loadGeneration)) {
                for (EventListener listener : listeners) {
                    if (released) {
                        return;
                    }
                    listener.onPlayerStateChanged(playWhenReady, STATE_BUFFERING);
                }
            }
        });
        final HlsMediaSource hls = findHls(mediaSource);
        Thread loader = new Thread(() -> {
            ExoPlaybackException error = hls == null
                    ? new ExoPlaybackException("No HLS source to play", null)
                    : load(hls);
            mainHandler.post(() -> report(loadGeneration, error));
        }, "SimpleExoPlayer-loader");
        loader.setDaemon(true);
        loader.start();
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    @Override
    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public void setVolume(float volume) {
        // Only kept. No audio is played, unlike ExoPlayer, where this sets the output volume.
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }

    @Override
    public int getPlaybackState() {
        return playbackState;
    }

    @Override
    public void seekTo(long positionMs) {
        // Only stores the position. Nothing is played, so unlike ExoPlayer, getCurrentPosition
        // keeps returning this value instead of advancing.
        this.positionMs = positionMs;
    }

    @Override
    public long getCurrentPosition() {
        return positionMs;
    }

    /** Stops loading; the player is IDLE until prepared again. */
    @Override
    public void stop() {
        generation++;
        playbackState = STATE_IDLE;
    }

    /** Stops for good: nothing more reaches the listeners. */
    @Override
    public void release() {
        released = true;
        generation++;
        playbackState = STATE_IDLE;
        listeners.clear();
    }

    private boolean isCurrent(int loadGeneration) {
        return !released && loadGeneration == generation;
    }

    /** Runs on the main thread with the load's outcome (null error: a playlist was read). */
    private void report(int loadGeneration, ExoPlaybackException error) {
        if (!isCurrent(loadGeneration)) {
            return;
        }
        // The stub never reaches STATE_ENDED, unlike ExoPlayer, which reports it when the media
        // has played to the end.
        playbackState = error == null ? STATE_READY : STATE_IDLE;
        for (EventListener listener : listeners) {
            if (released) {
                return;
            }
            if (error == null) {
                listener.onPlayerStateChanged(playWhenReady, STATE_READY);
            } else {
                listener.onPlayerError(error);
            }
        }
    }

    private static HlsMediaSource findHls(MediaSource source) {
        while (source instanceof LoopingMediaSource) {
            source = ((LoopingMediaSource) source).getChildSource();
        }
        return source instanceof HlsMediaSource ? (HlsMediaSource) source : null;
    }

    /**
     * Reads the playlist, trying a failed read again minLoadableRetryCount times. Returns null
     * when the body starts with "#EXTM3U", else the error.
     */
    private static ExoPlaybackException load(HlsMediaSource hls) {
        String address = String.valueOf(hls.getManifestUri());
        String userAgent = hls.getDataSourceFactory() == null
                ? null : hls.getDataSourceFactory().getUserAgent();
        IOException failure = null;
        for (int attempt = 0; attempt <= Math.max(0, hls.getMinLoadableRetryCount()); attempt++) {
            try {
                String firstLine = readFirstLine(address, userAgent);
                // Only the first line is checked. ExoPlayer instead parses the whole playlist and
                // then loads and renders its segments.
                if (firstLine != null && firstLine.replace("\uFEFF", "").startsWith("#EXTM3U")) {
                    return null;
                }
                return new ExoPlaybackException("Not an HLS playlist: " + address, null);
            } catch (IOException | RuntimeException e) {
                failure = e instanceof IOException ? (IOException) e : new IOException(e);
            }
        }
        return new ExoPlaybackException("Cannot read " + address, failure);
    }

    private static String readFirstLine(String address, String userAgent) throws IOException {
        URLConnection connection = new URL(address).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        if (userAgent != null) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        try {
            if (connection instanceof HttpURLConnection) {
                int code = ((HttpURLConnection) connection).getResponseCode();
                if (code < 200 || code > 299) {
                    throw new IOException("HTTP " + code + " for " + address);
                }
            }
            try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8))) {
                return reader.readLine();
            }
        } finally {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }
    }
}
