/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): Player, the playback state constants. */
package com.google.android.exoplayer2;

/**
 * Playback states reported to {@link ExoPlayer.EventListener#onPlayerStateChanged}.
 */
public interface Player {

    /** Not prepared, stopped or failed. */
    int STATE_IDLE = 1;
    /** Loading; not able to play yet. */
    int STATE_BUFFERING = 2;
    /** Able to play at once. */
    int STATE_READY = 3;
    /** Played to the end. */
    int STATE_ENDED = 4;
}
