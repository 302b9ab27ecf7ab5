/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): source.LoopingMediaSource, a source played over and over. */
package com.google.android.exoplayer2.source;

/**
 * Plays its child source in a loop.
 */
public final class LoopingMediaSource implements MediaSource {

    private final MediaSource childSource;

    public LoopingMediaSource(MediaSource childSource) {
        this.childSource = childSource;
    }

    /** The looped source (stand-in accessor, used by the player to find the address). */
    public MediaSource getChildSource() {
        return childSource;
    }
}
