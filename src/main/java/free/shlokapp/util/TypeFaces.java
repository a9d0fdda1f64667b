package free.shlokapp.util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Loads each font of the assets once and keeps it by its asset path.
 */
public class TypeFaces {
	private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

	public static Typeface get(Context c, String assetPath) {
		synchronized (cache) {
			if (!cache.containsKey(assetPath)) {
				cache.put(assetPath, Typeface.createFromAsset(c.getAssets(), assetPath));
			}
			return cache.get(assetPath);
		}
	}
}
