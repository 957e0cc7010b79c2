// Stand-in for the rating-dialog library (not served here): what the rating dialog shows. new RatingData() holds the
// defaults; callers then set the fields they want.
package dialog;

import java.io.Serializable;
import java.util.ArrayList;

public class RatingData implements Serializable {

    public DialogText title = new DialogText(0);
    public DialogText description = new DialogText(0);
    public DialogText commentHint = new DialogText(0);
    public DialogText positiveButton = new DialogText(android.R.string.ok);
    public DialogText negativeButton = new DialogText(android.R.string.cancel);
    public DialogText neutralButton = new DialogText(0);
    /** Number of stars of the bar. */
    public int numberOfStars = 5;
    /** Stars selected when the dialog opens. */
    public int defaultRating = 3;
    /** One caption per star, lowest first; the caption of the selected star is shown under the bar. */
    public ArrayList<String> noteDescriptions = new ArrayList<>();
    /** Colour resource ids (0: the theme's colour). */
    public int hintTextColor;
    public int commentTextColor;
}
