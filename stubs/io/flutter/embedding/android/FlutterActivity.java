// Stand-in for the Flutter engine's host activity (io.flutter.embedding.android.FlutterActivity, not served here):
// a plain Activity whose content is an empty view where the Flutter UI would be drawn. No engine, no route.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class FlutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new FrameLayout(this));
    }
}
