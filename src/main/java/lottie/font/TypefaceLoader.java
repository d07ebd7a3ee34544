/*
 * Turns a font family and style name into an Android Typeface loaded from the app's assets, using
 * two caches. getTypeface first checks a cache keyed by family and style. On a miss, loadTypeface
 * reads the family's font file through a per-family cache, and applyStyle picks bold and italic
 * from the style text. The asset manager comes from the View that hosts the drawable callback.
 */
package lottie.font;

import android.content.res.AssetManager;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.Nullable;

import com.airbnb.lottie.model.MutablePair;
import com.airbnb.lottie.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class TypefaceLoader {
    /** Reused lookup key, refilled on every call to avoid allocating a pair. */
    private final MutablePair<String> cacheKey = new MutablePair<>();
    /**
     * Holds finished typefaces, keyed by the family and style pair.
     */
    private final Map<MutablePair<String>, Typeface> typefaceByKey = new HashMap<>();
    /**
     * Holds unstyled typefaces per family name, so styles of one family reuse a single loaded
     * file.
     */
    private final Map<String, Typeface> typefaceByName = new HashMap<>();
    private final AssetManager assets;

    /**
     * Added to the family name to build the asset file name.
     */
    private String extension = ".ttf";

    public TypefaceLoader(Drawable.Callback callback, @Nullable com.airbnb.lottie.FontAssetDelegate delegate) {
        // Assets can only be reached through a View's context, so any other callback leaves assets
        // null.
        if (!(callback instanceof View)) {
            Logger.warning("LottieDrawable must be inside of a view for images to work.");
            assets = null;
            return;
        }

        assets = ((View) callback).getContext().getAssets();
    }

    private Typeface loadTypeface(String name) {
        Typeface typeface = typefaceByName.get(name);
        if (typeface != null) {
            return typeface;
        }
        // For example, family "Roboto" gives the path "fonts/Roboto.ttf".
        String path = "fonts/" + name + extension;
        typeface = Typeface.createFromAsset(assets, path);
        typefaceByName.put(name, typeface);
        return typeface;
    }

    private Typeface applyStyle(Typeface typeface, String style) {
        // Case-sensitive substring checks: "Bold Italic" gives BOLD_ITALIC, while lowercase "bold"
        // matches neither and gives NORMAL.
        boolean italic = style.contains("Italic");
        boolean bold = style.contains("Bold");
        int styleInt = Typeface.NORMAL;
        if (italic && bold) {
            styleInt = Typeface.BOLD_ITALIC;
        } else if (italic) {
            styleInt = Typeface.ITALIC;
        } else if (bold) {
            styleInt = Typeface.BOLD;
        }
        // Returns the loaded typeface unchanged when its style already matches, so no derived
        // Typeface is created.
        return typeface.getStyle() == styleInt ? typeface : Typeface.create(typeface, styleInt);


    }

    public Typeface getTypeface(String fontFamily, String style) {
        cacheKey.set(fontFamily, style);
        Typeface typeface = typefaceByKey.get(cacheKey);
        if (typeface != null) {
            return typeface;
        }

        // A miss loads the family first and then derives the requested style from it.
        typeface = loadTypeface(fontFamily);
        typeface = applyStyle(typeface, style);
        typefaceByKey.put(cacheKey, typeface);
        return typeface;
    }

    public void setFontAssetDelegate(@Nullable com.airbnb.lottie.FontAssetDelegate assetDelegate) {
    }
}
