/* Stand-in for com.google.android.exoplayer2 (ExoPlayer 2.7 API): ui.SimpleExoPlayerView, the view that shows a player. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.SimpleExoPlayer;

/**
 * The view a player renders into; the stand-in draws nothing and keeps what it is given.
 */
public class SimpleExoPlayerView extends FrameLayout {

    private boolean useController = true;
    private SimpleExoPlayer player;

    public SimpleExoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
    }
}
