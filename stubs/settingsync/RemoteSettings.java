// Stand-in for Firebase Remote Config (not served here): the values come from a java.util.Properties file whose path
// is the system property `cymelio.remoteConfig` (keys the app reads: furl, content_url, ad_service, server_url).
// Property unset: instance() throws IllegalStateException (no instance). File missing or unreadable: refresh() fails
// and its failure callbacks get the IOException. Fetched values are used only after activation, as in the original.
package settingsync;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import jobs.Job;
import jobs.Jobs;

public final class RemoteSettings {

    /** The system property naming the properties file. */
    public static final String FILE_PROPERTY = "cymelio.remoteConfig";

    private static final Map<String, RemoteSettings> INSTANCES = new HashMap<>();

    /** Where this instance's jobs run: one background thread. */
    public final Executor executor;

    private final String path;
    private FetchSettings fetchSettings = new FetchSettings(new FetchSettings.Builder());
    private Properties fetched;
    private long fetchedAtMillis;
    private Properties active = new Properties();

    private RemoteSettings(String path) {
        this.path = path;
        this.executor = Executors.newSingleThreadExecutor(runnable -> {
            Thread thread = new Thread(runnable, "RemoteSettings");
            thread.setDaemon(true);
            return thread;
        });
    }

    /** The instance for the file named by `cymelio.remoteConfig`; IllegalStateException when the property is unset. */
    public static RemoteSettings instance() {
        String path = System.getProperty(FILE_PROPERTY);
        if (path == null || path.isEmpty()) {
            throw new IllegalStateException("Remote settings are not set up: system property " + FILE_PROPERTY
                    + " names no file");
        }
        synchronized (INSTANCES) {
            RemoteSettings settings = INSTANCES.get(path);
            if (settings == null) {
                settings = new RemoteSettings(path);
                INSTANCES.put(path, settings);
            }
            return settings;
        }
    }

    /** Reads the file (unless read within the settings' interval), then activates it; the result is a Boolean. */
    public Job refresh() {
        return Jobs.call(executor, () -> {
            fetch();
            return activateFetched();
        });
    }

    /** Makes the last fetched values the ones getString answers; the result is a Boolean (true when they changed). */
    public Job activate() {
        return Jobs.call(executor, this::activateFetched);
    }

    /** The active value of the key, "" when it has none. */
    public synchronized String getString(String key) {
        return active.getProperty(key, "");
    }

    /** The same read as getString. */
    public String value(String key) {
        return getString(key);
    }

    synchronized void apply(FetchSettings settings) {
        fetchSettings = settings;
    }

    private void fetch() throws IOException {
        long now = System.currentTimeMillis();
        synchronized (this) {
            if (fetched != null && now - fetchedAtMillis < fetchSettings.interval * 1000L) {
                return;
            }
        }
        Properties values = new Properties();
        try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
            values.load(reader);
        }
        synchronized (this) {
            fetched = values;
            fetchedAtMillis = now;
        }
    }

    private synchronized Boolean activateFetched() {
        if (fetched == null || fetched == active) {
            return Boolean.FALSE;
        }
        active = fetched;
        return Boolean.TRUE;
    }
}
