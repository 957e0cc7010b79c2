package app.prefs;

import android.content.SharedPreferences;

import dialog.CoroutineLauncher;
import app.styles.CoroutineScopes;
import ui.CoroutineScopeHolder;

public final class PreferencesStore {
    public final androidx.lifecycle.e_2 scope;
    public SharedPreferences preferences;

    public PreferencesStore(CoroutineScopeHolder holder, String preferenceName, int mode, int defaultMask) {
        String prefName;
        int resolvedMode;
        // Bit 2 of the mask substitutes the default file name for the given one.
        if ((defaultMask & 2) != 0) {
            prefName = "UserPreferences";
        } else {
            prefName = preferenceName;
        }
        u.e_2.f(prefName, "name");
        androidx.lifecycle.e_2 createdScope = CoroutineScopes.scopeOf(holder);
        // Bit 4 of the mask forces mode 0 regardless of the mode argument.
        if ((defaultMask & 4) != 0) {
            resolvedMode = 0;
        } else {
            resolvedMode = mode;
        }
        this.scope = createdScope;
        // The preferences field is filled by this coroutine later, not by the constructor itself.
        CoroutineLauncher.launch(this.scope, null, 0, new PrefsOpenCoroutine(this, holder, prefName, resolvedMode, null), 3, null);
    }
}
