// Stand-in for the video player library (ExoPlayer, not served here): the error a player reports to its listeners.
package playback;

public class PlaybackError extends Exception {

    public PlaybackError(String message) {
        super(message);
    }
}
