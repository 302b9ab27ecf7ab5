/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): ExoPlaybackException, a playback failure. */
package com.google.android.exoplayer2;

/**
 * Why playback failed, given to {@link ExoPlayer.EventListener#onPlayerError}.
 */
public final class ExoPlaybackException extends Exception {

    public ExoPlaybackException(String message, Throwable cause) {
        super(message, cause);
    }
}
