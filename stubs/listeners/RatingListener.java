// Stand-in for the rating-dialog library (not served here): what the rating dialog tells its owner. Called on the main
// thread, once per dialog.
package listeners;

public interface RatingListener {
    /** OK pressed: the stars chosen (0..numberOfStars) and the comment typed ("" when none). */
    void onRated(int rating, String comment);

    /** Cancel pressed, or the dialog cancelled (back, outside touch). */
    void onDismiss();

    /** Later pressed. */
    void onRemindLater();
}
