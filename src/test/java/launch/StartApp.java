package launch;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import adserver.AdServerStandIn;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.nio.file.Files;
import java.util.List;
import java.util.Properties;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (`mvn -B test -Dtest=StartApp`, left out of the plain test run): launches the
 * manifest's LAUNCHER activity, follows each activity it starts, prints its class and title and saves a PNG
 * of each screen under target/screens/. Remote config: -Dcymelio.remoteConfig (default remote-config.properties).
 * -Dcymelio.adServer=<file>: starts the ad-server stand-in with the file's "ads" and "get-ad" answers and hands the
 * app that remote config with server_url set to the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        if (System.getProperty("cymelio.remoteConfig") == null) {
            // Relative to the working folder, which is the project root under mvn.
            System.setProperty("cymelio.remoteConfig", new File("remote-config.properties").getAbsolutePath());
        }
        AdServerStandIn server = null;
        if (System.getProperty("cymelio.adServer") != null) {
            // The file must hold JSON objects "ads" and "get-ad"; getJSONObject throws
            // JSONException if either is missing or not an object.
            JSONObject answers = new JSONObject(Files.readString(new File(System.getProperty("cymelio.adServer")).toPath()));
            server = new AdServerStandIn().start();
            server.setAdsJson(answers.getJSONObject("ads").toString());
            server.setAdJson(answers.getJSONObject("get-ad").toString());
            Properties config = new Properties();
            try (FileReader in = new FileReader(System.getProperty("cymelio.remoteConfig"))) {
                config.load(in);
            }
            // Overrides any server_url in the given config; all other keys are kept.
            config.setProperty("server_url", server.url());
            // FileWriter does not create target/; under mvn it already exists.
            File withServer = new File("target/remote-config-ad-server.properties");
            try (FileWriter out = new FileWriter(withServer)) {
                config.store(out, "remote config with the ad-server stand-in");
            }
            System.setProperty("cymelio.remoteConfig", withServer.getAbsolutePath());
        }
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0);
        // Throws IndexOutOfBoundsException if no LAUNCHER activity is declared; with several, the
        // first found is used.
        Intent next = launcher.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
        File dir = new File("target/screens");
        dir.mkdirs();
        // Stops after 5 screens or at a screen that starts nothing, so a cycle of activities still
        // ends.
        for (int screen = 1; next != null && screen <= 5; screen++) {
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            next = null;
            // Up to 100 rounds of 100 ms looper clock and 50 ms real sleep, about 5 s of wall
            // time, for the next start.
            for (int i = 0; i < 100 && next == null; i++) {
                shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                Thread.sleep(50);
                next = shadowOf(activity).getNextStartedActivity();
            }
            System.out.println("screen " + screen + ": " + type.getName() + " \"" + activity.getTitle() + "\"");
            save(activity.getWindow().getDecorView(), new File(dir, screen + "-" + type.getSimpleName() + ".png"));
        }
        if (server != null) {
            server.stop();
        }
    }

    private static void save(View root, File file) throws Exception {
        // At least 1 because createBitmap throws on a zero width or height, as for a view never
        // laid out.
        int width = Math.max(root.getWidth(), 1);
        int height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
