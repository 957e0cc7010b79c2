package handlers;

/**
 * Told when the rating dialog closes without a rating (Later or Cancel), so the screen can leave.
 */
public interface RatingHandler {
    void onClosed();
}
