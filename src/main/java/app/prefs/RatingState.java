/*
 * Holds the state shared by the rating flow: the activity that dialogs and intents run on, the
 * application id for store links, the close handler and the preferences store. That store is
 * created with mask 4, which forces mode 0, and bit 2 is not set, so the name
 * "PFPreferencesSystem" is kept.
 */
package app.prefs;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import handlers.RatingHandler;

public final class RatingState {
    public final String applicationId;
    public PreferencesStore preferences;
    public final RatingHandler handler;
    public FragmentActivity activity;

    public RatingState(AppCompatActivity activity, String applicationId, RatingHandler handler) {
        this.applicationId = applicationId;
        this.handler = handler;
        this.activity = activity;
        preferences = new PreferencesStore(activity, "PFPreferencesSystem", 0, 4);
    }
}
