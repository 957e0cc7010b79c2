/*
 * Lenient org.json readers that never throw. Any lookup failure, such as a missing key, a wrong
 * type or an index out of range, yields an empty array, object or string instead.
 */
package app.ads3;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonExtensionsKt {

    public static final JSONArray getJsonArrayOrEmpty(JSONObject obj, String key) {
        try {
            JSONArray arr = obj.getJSONArray(key);
            return arr == null ? new JSONArray() : arr;
        } catch (Exception e) {
            return new JSONArray();
        }
    }

    public static final JSONObject getJsonObjectOrEmpty(JSONArray array, int position) {
        try {
            JSONObject item = array.getJSONObject(position);
            return item == null ? new JSONObject() : item;
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    // Returns "" when the key is missing or its value is the text "null".
    public static final String getStringOrDefault(JSONObject obj, String key) {
        try {
            String result;
            String value = obj.getString(key);
            Locale locale = Locale.getDefault();
            // Lowercasing makes the check ignore case, so "NULL" or "Null" also become "". Any
            // other text, including "null" padded with spaces, is returned unchanged.
            String lower = value.toLowerCase(locale);
            if (!lower.equals("null")) {
                result = value;
            } else {
                result = "";
            }

            return result;
        } catch (Exception e) {
            return "";
        }
    }
}
