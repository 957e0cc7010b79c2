// Stand-in for Firebase Remote Config's settings call (not served here): the work a job runs to apply FetchSettings
// to a RemoteSettings instance.
package settingsync;

import java.util.concurrent.Callable;

public final class ApplySettingsCall implements Callable<Void> {

    private final RemoteSettings settings;
    private final FetchSettings fetchSettings;

    public ApplySettingsCall(RemoteSettings settings, FetchSettings fetchSettings) {
        this.settings = settings;
        this.fetchSettings = fetchSettings;
    }

    @Override
    public Void call() {
        settings.apply(fetchSettings);
        return null;
    }
}
