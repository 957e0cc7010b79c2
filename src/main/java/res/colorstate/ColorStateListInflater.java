/*
 * Builds a ColorStateList from XML. createFromXml skips to the first start tag and hands off to
 * inflateSelector, which requires a "selector" root. Each direct "item" child becomes one entry: a
 * color from attribute index 0, an alpha multiplier from index 1 or 2, and a state spec from every
 * remaining attribute. A color attribute that references a non-literal resource is parsed
 * recursively through createFromXml and contributes its default color. Entries are collected in
 * growable arrays and trimmed to size before the ColorStateList is built.
 */
package res.colorstate;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.cymelio.R;

import java.io.IOException;
import java.lang.reflect.Array;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ColorStateListInflater {
    /**
     * One TypedValue per thread, reused across calls; the outer item reads value.type before the
     * nested parse reuses the same object.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    public static ColorStateList inflateSelector(Resources res, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme) throws IOException, XmlPullParserException {
        TypedArray a;
        int[][] stateSpecList;
        int[] colorList;
        int listSize;
        String name = parser.getName();
        if (name.equals("selector")) {
            // Items count only at the selector's child depth. The loop stops at END_DOCUMENT (1),
            // or at an END_TAG (3) shallower than that depth, which is the selector's own closing
            // tag.
            int depth = parser.getDepth() + 1;
            stateSpecList = new int[20][];
            colorList = new int[20];
            listSize = 0;
            while (true) {
                int type = parser.next();
                if (type != 1) {
                    int depth2 = parser.getDepth();
                    if (depth2 < depth && type == 3) {
                        break;
                    } else if (type == 2 && depth2 <= depth && parser.getName().equals("item")) {
                        int[] colorList2;
                        Object[] stateSpecList3;
                        int listSize3;
                        if (theme == null) {
                            a = res.obtainAttributes(attrs, styleable.ColorStateListItem.ATTRS);
                        } else {
                            a = theme.obtainStyledAttributes(attrs, styleable.ColorStateListItem.ATTRS, 0, 0);
                        }
                        // -65281 is 0xFFFF00FF, opaque magenta, the color used when an item
                        // supplies none.
                        int color = -65281;
                        boolean resolved = false;
                        int resourceId = a.getResourceId(0, -1);
                        if (resourceId != -1) {
                            boolean isColorInt = false;
                            TypedValue value = (TypedValue) typedValueCache.get();
                            if (value == null) {
                                value = new TypedValue();
                                typedValueCache.set(value);
                            }
                            res.getValue(resourceId, value, true);
                            // Types 28..31 are literal color values; anything else may point to a nested color state list.
                            if (value.type >= 28 && value.type <= 31) {
                                isColorInt = true;
                            }
                            // A failed nested parse is swallowed, and the item falls back to
                            // reading attribute 0 as a plain color below.
                            if (!isColorInt) {
                                try {
                                    color = createFromXml(res, res.getXml(resourceId), theme).getDefaultColor();
                                    resolved = true;
                                } catch (Exception e) {
                                }
                            }
                        }
                        if (!resolved) {
                            color = a.getColor(0, -65281);
                        }
                        // Alpha comes from index 1 if present, else index 2, else 1.0, which
                        // leaves the color's own alpha unchanged.
                        float alphaMod = 1.0f;
                        if (a.hasValue(1)) {
                            alphaMod = a.getFloat(1, 1.0f);
                        } else if (a.hasValue(2)) {
                            alphaMod = a.getFloat(2, 1.0f);
                        }
                        a.recycle();
                        int numAttrs = attrs.getAttributeCount();
                        int[] stateSpec = new int[numAttrs];
                        int i = 0;
                        int j = 0;
                        // Every attribute other than the color and the two alpha attributes is
                        // treated as a state. True keeps its id, while false negates it so the
                        // entry requires that state to be off; state_pressed="false", for example,
                        // adds -android.R.attr.state_pressed. j counts the kept states so
                        // trimStateSet can cut the spare slots.
                        while (i < numAttrs) {
                            int stateResId = attrs.getAttributeNameResource(i);
                            if (!(stateResId == android.R.attr.color || stateResId == android.R.attr.alpha || stateResId == R.attr.alpha)) {
                                int i2 = j + 1;
                                if (!attrs.getAttributeBooleanValue(i, false)) {
                                    stateResId = -stateResId;
                                }
                                stateSpec[j] = stateResId;
                                j = i2;
                            }
                            i++;
                        }
                        stateSpec = StateSet.trimStateSet(stateSpec, j);
                        // Scales the alpha byte and keeps RGB: 0x80FF0000 with alphaMod 0.5 gives
                        // round(128 * 0.5) = 64, so the result is 0x40FF0000.
                        color = (Math.round(((float) Color.alpha(color)) * alphaMod) << 24) | (color & 0xffffff);
                        listSize++;
                        // Grows on overflow: if the size before this item is 4 or less, the new
                        // capacity is 8, otherwise it doubles. So the 21st item against the
                        // initial 20 slots gets 40.
                        if (listSize > colorList.length) {
                            int[] iArr = new int[(listSize - 1 <= 4 ? 8 : (listSize - 1) * 2)];
                            System.arraycopy(colorList, 0, iArr, 0, listSize - 1);
                            colorList2 = iArr;
                        } else {
                            colorList2 = colorList;
                        }
                        colorList2[listSize - 1] = color;
                        if (listSize > stateSpecList.length) {
                            // Array.newInstance with component type int[] builds the larger
                            // int[][] for the state specs, grown by the same rule.
                            stateSpecList3 = (int[][]) Array.newInstance(stateSpecList.getClass().getComponentType(), listSize - 1 <= 4 ? 8 : (listSize - 1) * 2);
                            System.arraycopy(stateSpecList, 0, stateSpecList3, 0, listSize - 1);
                            listSize3 = listSize;
                        } else {
                            listSize3 = listSize;
                            stateSpecList3 = stateSpecList;
                        }
                        stateSpecList3[listSize3 - 1] = stateSpec;
                        listSize = listSize3;
                        stateSpecList = (int[][]) stateSpecList3;
                        colorList = colorList2;
                    }
                } else {
                    break;
                }
            }
            // Copies into exact-length arrays; a selector without items yields an empty
            // ColorStateList.
            int[] colorList2 = new int[listSize];
            int[][] stateSpecList2 = new int[listSize][];
            System.arraycopy(colorList, 0, colorList2, 0, listSize);
            System.arraycopy(stateSpecList, 0, stateSpecList2, 0, listSize);
            return new ColorStateList(stateSpecList2, colorList2);
        }
        throw new XmlPullParserException(parser.getPositionDescription() + ": invalid color state list tag " + name);
    }

    public static ColorStateList createFromXml(Resources r, XmlPullParser parser, Resources.Theme theme) throws IOException, XmlPullParserException {
        int type;
        // The AttributeSet is a live view of the parser, so in inflateSelector it reports the
        // attributes of whichever item tag the parser is currently on.
        AttributeSet attrs = Xml.asAttributeSet(parser);
        // Skips text and other events until the first START_TAG (2); reaching END_DOCUMENT (1)
        // first throws "No start tag found".
        do {
            type = parser.next();
            if (type == 2) {
                break;
            }
        } while (type != 1);
        if (type == 2) {
            return inflateSelector(r, parser, attrs, theme);
        }
        throw new XmlPullParserException("No start tag found");
    }
}
