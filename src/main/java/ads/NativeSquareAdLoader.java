/*
 * Completes a square native ad load. It builds a view from the fetched JSON using the square
 * layout and the CustomNativeAd's client and activity, then adds that view to the container.
 * onLoaded receives true after the view is added, and false when the JSON is null or no view could
 * be built.
 */
package ads;

import android.view.View;
import android.widget.RelativeLayout;

import com.cymelio.R;

import model.AdConfig;
import kotlin.Unit;
import app.ads4.NativeAdViewFactory;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

public final class NativeSquareAdLoader extends Lambda<Unit> implements Function1<JSONObject, Unit> {
    public final Function1<Boolean, Unit> onLoaded;
    public final CustomNativeAd nativeAd;
    public final AdConfig customAd;
    public final RelativeLayout container;

    public NativeSquareAdLoader(Function1<? super Boolean, Unit> onLoaded, CustomNativeAd nativeAd, AdConfig customAd, RelativeLayout container) {
        super(1);
        this.onLoaded = (Function1<Boolean, Unit>) onLoaded;
        this.nativeAd = nativeAd;
        this.customAd = customAd;
        this.container = container;
    }

    @Override
    public Unit invoke(JSONObject json) {
        Unit unit = null;
        if (json != null) {
            View adView = NativeAdViewFactory.INSTANCE.createAdView(nativeAd.serverClient, nativeAd.activity, R.layout.layout_custom_native_square, customAd, json);
            if (adView != null) {
                // The view is added before onLoaded fires, so the container already holds it when
                // the caller is told true.
                container.addView(adView);
                onLoaded.invoke(Boolean.TRUE);
                unit = Unit.INSTANCE;
            }
            if (unit == null) {
                onLoaded.invoke(Boolean.FALSE);
            }
            // Marking the JSON as handled keeps the null-JSON branch below from reporting a second
            // false.
            unit = Unit.INSTANCE;
        }
        if (unit == null) {
            this.onLoaded.invoke(Boolean.FALSE);
        }
        return Unit.INSTANCE;
    }
}
