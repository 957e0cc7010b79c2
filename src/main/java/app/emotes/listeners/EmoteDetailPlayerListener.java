/*
 * Reacts to playback engine callbacks for the emote detail screen. It hides the loading spinner
 * once the player is both ready and set to play. On a playback error it hides the spinner and
 * shows a short toast.
 */
package app.emotes.listeners;

import kotlin.jvm.internal.Intrinsics;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.cymelio.R;
import com.galdator.view.activity.EmoteDetailActivity;


import playback.PlaybackEngine;
import playback.PlaybackError;

public final class EmoteDetailPlayerListener implements PlaybackEngine.Listener {

    public final EmoteDetailActivity activity;

    public EmoteDetailPlayerListener(EmoteDetailActivity activity){
        this.activity = activity;
    }

    /**
     * Both flags must hold, so a player that is ready but paused leaves the spinner visible.
     */
    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // hide the spinner once playback is under way
        if(playWhenReady && playbackState == PlaybackEngine.STATE_READY)
            ((ProgressBar) activity.findViewById(R.id.progress)).setVisibility(View.GONE);
    }
    @Override
    public void onPlaybackError(PlaybackError error) {
        // The error is only null-checked and never inspected, so the user sees the same message
        // whatever went wrong.
        Intrinsics.checkNotNullParameter(error, "error");
        ((ProgressBar)activity.findViewById(R.id.progress)).setVisibility(View.GONE);
        Toast.makeText(activity, R.string.msg_unable_to_play_emote, Toast.LENGTH_SHORT).show();
    }
}
