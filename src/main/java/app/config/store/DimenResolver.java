/*
 * Looks up one named dimension resource by identifier at runtime and returns its size in pixels,
 * or 0 when getIdentifier finds no match and returns 0.
 */
package app.config.store;

import android.content.Context;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

// Fetches a dimension by name from application resources.
public class DimenResolver {
	public static int getResourceDimenPx(Context context) {
		int identifier = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 118), HexDecryptUtils.decrypt(new byte[]{}, 216), Base64DecryptUtils.decrypt(new byte[]{}, 212));
		if (identifier > 0) {
			return context.getResources().getDimensionPixelSize(identifier);
		}
		return 0;
	}

}
