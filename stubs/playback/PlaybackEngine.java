// Stand-in for the video player library (ExoPlayer, not served here): a player that holds the media item, repeat
// mode, volume, speed and play state, and reports its state to listeners on the main looper. It decodes nothing:
// prepare() with a media URI reports READY (3), without one it reports an error.
package playback;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class PlaybackEngine {

    public static final int STATE_IDLE = 1;
    public static final int STATE_BUFFERING = 2;
    /**
     * ExoPlayer also has STATE_ENDED (4); this stub never reaches an end.
     */
    public static final int STATE_READY = 3;

    public static final int REPEAT_MODE_OFF = 0;
    public static final int REPEAT_MODE_ONE = 1;
    public static final int REPEAT_MODE_ALL = 2;

    /** What the player tells about itself; called on the main looper. */
    public interface Listener {
        void onStateChanged(boolean playWhenReady, int playbackState);

        void onPlaybackError(PlaybackError error);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new ArrayList<>();
    private Uri mediaItem;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private float playbackSpeed = 1f;
    private boolean playWhenReady;
    private int playbackState = STATE_IDLE;
    private boolean released;

    /** The context is what a real player renders with; this one draws nothing. */
    public PlaybackEngine(Context context) {
        if (context == null) {
            throw new NullPointerException("context");
        }
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    /** Replaces the media; the player goes back to IDLE until prepare(). */
    public void setMediaItem(Uri uri) {
        mediaItem = uri;
        playbackState = STATE_IDLE;
    }

    public Uri getMediaItem() {
        return mediaItem;
    }

    /** BUFFERING at once, then READY on the main looper; an error (and IDLE) when there is no media URI. */
    public void prepare() {
        if (released) {
            return;
        }
        final Uri uri = mediaItem;
        setState(STATE_BUFFERING);
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            if (uri == null || uri.toString().isEmpty()) {
                playbackState = STATE_IDLE;
                PlaybackError error = new PlaybackError("No media item to play");
                for (Listener listener : new ArrayList<>(listeners)) {
                    listener.onPlaybackError(error);
                }
            } else {
                setState(STATE_READY);
            }
        });
    }

    public void setRepeatMode(int repeatMode) {
        this.repeatMode = repeatMode;
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    /** Clamped into 0..1. */
    public void setVolume(float volume) {
        this.volume = Math.max(0f, Math.min(1f, volume));
    }

    public float getVolume() {
        return volume;
    }

    public void setPlaybackSpeed(float speed) {
        if (speed <= 0f) {
            throw new IllegalArgumentException("speed must be positive: " + speed);
        }
        playbackSpeed = speed;
    }

    public float getPlaybackSpeed() {
        return playbackSpeed;
    }

    /** Listeners hear the change with the current state. */
    public void setPlayWhenReady(boolean playWhenReady) {
        boolean changed = this.playWhenReady != playWhenReady;
        this.playWhenReady = playWhenReady;
        if (changed && !released) {
            notifyState();
        }
    }

    public boolean getPlayWhenReady() {
        return playWhenReady;
    }

    public boolean isPlaying() {
        return playWhenReady && playbackState == STATE_READY && !released;
    }

    public int getPlaybackState() {
        return playbackState;
    }

    /** Back to IDLE; the media item is kept, so prepare() can start again. */
    public void stop() {
        if (!released) {
            setState(STATE_IDLE);
        }
    }

    /** Frees the player: no more callbacks; later calls do nothing. */
    public void release() {
        released = true;
        playbackState = STATE_IDLE;
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    public boolean isReleased() {
        return released;
    }

    private void setState(int state) {
        if (playbackState == state) {
            return;
        }
        playbackState = state;
        notifyState();
    }

    private void notifyState() {
        final boolean whenReady = playWhenReady;
        final int state = playbackState;
        mainHandler.post(() -> {
            for (Listener listener : new ArrayList<>(listeners)) {
                listener.onStateChanged(whenReady, state);
            }
        });
    }
}
