/*
 * Holds the activity and ServerClient that NativeSquareAdLoader reads to build a square native ad
 * view; show and hide do nothing, since the loader attaches the view itself.
 */
package ads;

import androidx.appcompat.app.AppCompatActivity;
import app.ads2.ServerClient;
import kotlin.jvm.internal.Intrinsics;

public final class CustomNativeAd extends AdController {
    public final AppCompatActivity activity;
    public final ServerClient serverClient;

    public CustomNativeAd(AppCompatActivity activity, ServerClient serverClient) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        this.activity = activity;
        this.serverClient = serverClient;
    }

    @Override
    public void show() {
    }

    @Override
    public void hide() {
    }
}
