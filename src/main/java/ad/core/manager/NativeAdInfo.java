/*
 * Holds one native ad's fields and turns them into a JSON string. The constructor fills content,
 * extra, source and data, while adId, adUrl, title and type are set later through update. toJson
 * writes whatever values are present when it is called, so calling it before update gives a type
 * of 0, and the null id, url and title are left out by JSONObject. Every JSON key is produced at
 * run time by a decrypt call rather than written as a literal.
 */
package ad.core.manager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NativeAdInfo {
    public String adId;
    public String adUrl;
    public String title;
    public int type;
    public String content;
    public String extra;
    public String source;
    public String data;
    public NativeAdInfo(String content, String extra,String source,String data){
        this.content = content;
        this.extra = extra;
        this.source = source;
        this.data = data;
    }

    /**
     * Puts type, adId, adUrl, title, content, extra, source and data in that order, each under its
     * decoded key. A JSONException from any put abandons the whole object and returns an empty
     * string rather than partial JSON.
     */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put(
                    HexDecryptUtils.decrypt(
                            new byte[]{}
                            , 194)
                    , type);
            json.put(
                    HexDecryptUtils.decrypt(
                            new byte[]{}
                            , 87)
                    , adId);
            json.put(
                    HexDecryptUtils.decrypt(
                            new byte[]{}
                            , 0)
                    , adUrl);
            // Unlike the other keys, the title key is decoded with Base64DecryptUtils instead of
            // HexDecryptUtils.
            json.put(
                    Base64DecryptUtils.decrypt(
                            new byte[]{}
                            , 208)
                    , title);
            json.put(
                    HexDecryptUtils.decrypt(
                            new byte[]{}
                            , 124)
                    , content);
            json.put(
                    HexDecryptUtils.decrypt(
                            new byte[]{}
                            , 216)
                    , extra);
            json.put(
                    HexDecryptUtils.decrypt(
                            new byte[]{}
                            , 142)
                    , source);
            json.put(
                    HexDecryptUtils.decrypt(
                            new byte[]{}
                            , 217)
                    , data);
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
        return json.toString();
    }

    /**
     * Overwrites all four identity fields together; passing null for a string clears that field,
     * and toJson then omits it.
     */
    public void update(String id, String url,  String title, int type){
        this.adId = id ;
        this.adUrl = url ;
        this.title = title;
        this.type = type;
    }

    /**
     * Only extra has a getter; the other fields are read directly as public fields.
     */
    public String getExtra() {
        return extra;
    }
}
