/*
 * Holds the fields of a request body and renders them as JSON text. toString returns a preset json
 * object unchanged when one is set. Otherwise it builds a new object from action, version and
 * sign.
 */
package app.api.content;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.interstitial.view.AppLog;
import ad.loader.AdLoadListener;

import org.json.JSONObject;

public class ApiPayload {
			
	/** JSONObject */
	public JSONObject json = null;

	public AdLoadListener endpoint;
			
	public String action; 
	
	public int version = 1;
	
	public String sign;

	@Override
	public String toString() {
		
		if (json != null) {
			
			return json.toString();
			
		} else { 
			
			// If any put throws, the exception is logged with its stack and toString returns null,
			// so callers must handle a null string.
			try {
				JSONObject object = new JSONObject();
				
				object.put(HexDecryptUtils.decrypt(new byte[]{}, 155), action);
				object.put(HexDecryptUtils.decrypt(new byte[]{}, 56), version);
				object.put(Base64DecryptUtils.decrypt(new byte[]{}, 80), sign);
				
				return object.toString();
			} catch (Exception e) { 
				AppLog.logErrorWithStack(
					HexDecryptUtils.decrypt(new byte[]{}, 234),
					Base64DecryptUtils.decrypt(new byte[]{}, 64), e);
			}
			return null;
		}
	}
}
