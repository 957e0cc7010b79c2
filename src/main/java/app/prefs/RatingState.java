package app.prefs;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;

import handlers.RatingHandler;

public final class RatingState {
    public final String applicationId;
    public PreferencesStore preferences;
    public final RatingHandler storage;
    public FragmentActivity activity;

    /**
     * The mask value 4 forces preference mode 0 while keeping the given file name.
     */
    public RatingState(AppCompatActivity activityObj, String label, RatingHandler downloader) {
        applicationId = label;
        storage = downloader;
        activity = activityObj;
        // Preferences open asynchronously, so the store's SharedPreferences may still be null
        // while a rating is recorded.
        preferences = new PreferencesStore(activityObj, "PFPreferencesSystem", 0, 4);
    }
}
