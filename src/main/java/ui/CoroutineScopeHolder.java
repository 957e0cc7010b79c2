package ui;

import androidx.appcompat.app.AppCompatActivity;

/** Bridge: the AppCompatActivity (with its lifecycle scope) under the name the Java files use; adds nothing. */
public abstract class CoroutineScopeHolder extends AppCompatActivity {
    public CoroutineScopeHolder() {
    }

    public CoroutineScopeHolder(int contentLayoutId) {
        super(contentLayoutId);
    }
}
