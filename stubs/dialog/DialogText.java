// Stand-in for the rating-dialog library (not served here): a text of the dialog, given as a string resource id or as a
// literal text (the literal wins when set).
package dialog;

import android.content.Context;

import java.io.Serializable;

public class DialogText implements Serializable {

    public int textResId;
    private String text;

    public DialogText(int textResId) {
        this.textResId = textResId;
    }

    public void setText(String text) {
        this.text = text;
    }

    /** The literal text, else the resource's string, else "". */
    public String resolve(Context context) {
        if (text != null) {
            return text;
        }
        return textResId != 0 ? context.getString(textResId) : "";
    }
}
