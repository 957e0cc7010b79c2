/*
 * Opens a named preferences store inside a coroutine tied to an activity's lifecycle scope. Bit 2
 * of defaultMask replaces the given name with "UserPreferences", and bit 4 forces mode 0. The
 * constructor never assigns preferences, so that field stays null until something else sets it.
 */
package app.prefs;

import androidx.appcompat.app.AppCompatActivity;
import android.content.SharedPreferences;

import coroutines.CoroutineLauncher;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.lifecycle.LifecycleCoroutineScope;

public final class PreferencesStore {
    public final LifecycleCoroutineScope scope;
    public SharedPreferences preferences;

    public PreferencesStore(AppCompatActivity holder, String preferenceName, int mode, int defaultMask) {
        String prefName;
        int resolvedMode;
        if ((defaultMask & 2) != 0) {
            prefName = "UserPreferences";
        } else {
            prefName = preferenceName;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(prefName, "name");
        LifecycleCoroutineScope createdScope = LifecycleOwnerKt.getLifecycleScope(holder);
        if ((defaultMask & 4) != 0) {
            resolvedMode = 0;
        } else {
            resolvedMode = mode;
        }
        this.scope = createdScope;
        // The coroutine gets this object, the activity and the resolved name and mode, and is
        // cancelled with the activity's lifecycle scope.
        CoroutineLauncher.launch(this.scope, null, 0, new PrefsOpenCoroutine(this, holder, prefName, resolvedMode), 3, null);
    }
}
