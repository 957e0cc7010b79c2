// Stand-in for the video player library's view (ExoPlayer PlayerView, not served here): a plain FrameLayout that
// holds the player it shows.
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import playback.PlaybackEngine;

public class PlayerView extends FrameLayout {

    private PlaybackEngine player;

    public PlayerView(Context context) {
        super(context);
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only stored; ExoPlayer's PlayerView also shows video.
     */
    public void setPlayer(PlaybackEngine player) {
        this.player = player;
    }

    public PlaybackEngine getPlayer() {
        return player;
    }
}
