package app.ads2;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import org.json.JSONObject;

/**
 * A helper class to process the response from an ad request.
 * Passes on the "ad" object of the response, or an empty object when it is missing or unreadable.
 */
public final class AdPayloadCallback extends Lambda implements Function1 {

    public final Function1<JSONObject, Unit> callback;

    public AdPayloadCallback(Function1<? super JSONObject, Unit> callback) {
        super(1);
        this.callback = (Function1<JSONObject, Unit>) callback;
    }

    @Override
    public Object invoke(Object obj) {
        JSONObject ad;
        JSONObject jSONObject = (JSONObject) obj;
        // Checks the constant key "ad", so this check never fails.
        Intrinsics.checkNotNullParameter("ad", "key");
        try {
            if (jSONObject == null) {
                ad = null;
            } else {
                // getJSONObject throws when "ad" is missing or not an object; the catch below
                // turns that into an empty object.
                ad = jSONObject.getJSONObject("ad");
            }
            if (ad == null) {
                ad = new JSONObject();
            }
            jSONObject = ad;
        } catch (Exception unused) {
            jSONObject = new JSONObject();
        }
        // The callback always receives a non-null object, empty on any failure or a null response.
        callback.invoke(jSONObject);
        return Unit.INSTANCE;
    }

}
