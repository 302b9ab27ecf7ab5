/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): Timeline, a parameter type of the EventListener. */
package com.google.android.exoplayer2;

/**
 * The structure of the played media; the stand-in player reports none.
 */
public abstract class Timeline {
}
