package app.payment.order;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.ads.adapter.BaseAdAdapter;

import java.util.HashMap;
import java.util.Map;

public class ConfigParams {

    public int mode;
    public int status;
    public int rank;
    public int limit;
    public int count;
    public int code;
    public int timeout;
    public float scale;
    public float ratio;
    public HashMap<String, String> extras;
    public String url;
    public String title;
    public String description;
    public String domain;
    public String label;
    public String name;
    public String bucket;

    public ConfigParams() {
        mode = 1;
        status = 0;
        rank = -1;
        limit = -1;
        count = 0;
        code = -4;
        timeout = 0;
        scale = 1.0F;
        ratio = 0.0F;
        url = "";
        title = "";
        description = "";
        domain = "";
        label = "";
        name = "";
        bucket = "";
        extras = new HashMap<String, String>();
    }

    // Known keys are applied to their fields, all others are kept as extras.
    public ConfigParams(HashMap<String, String> map) {
        mode = 1;
        status = 0;
        rank = -1;
        limit = -1;
        count = 0;
        code = -4;
        timeout = 0;
        scale = 1.0F;
        ratio = 0.0F;
        url = "";
        title = "";
        description = "";
        domain = "";
        label = "";
        name = "";
        bucket = "";
        extras = new HashMap<String, String>();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            String s = entry.getKey();
            String s1 = entry.getValue();
            if (s == null || s1 == null)
                continue;
            int index;
            switch (s.hashCode())
            {
            case -1349088399:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 171)) ? 0 : -1;
                break;

            case -1067372129:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 242)) ? 1 : -1;
                break;

            case -934964668:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 159)) ? 2 : -1;
                break;

            case -859355419:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 243)) ? 3 : -1;
                break;

            case -787923275:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 109)) ? 4 : -1;
                break;

            case -787902631:
                index = s.equals(Base64DecryptUtils.decrypt(new byte[] {}, 52)) ? 5 : -1;
                break;

            case -787406846:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 105)) ? 6 : -1;
                break;

            case -619304987:
                index = s.equals(Base64DecryptUtils.decrypt(new byte[] {}, 71)) ? 7 : -1;
                break;

            case -516318940:
                index = s.equals(Base64DecryptUtils.decrypt(new byte[] {}, 253)) ? 8 : -1;
                break;

            case -266011147:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 7)) ? 9 : -1;
                break;

            case 106442723:
                index = s.equals(Base64DecryptUtils.decrypt(new byte[] {}, 204)) ? 10 : -1;
                break;

            case 273184065:
                index = s.equals(Base64DecryptUtils.decrypt(new byte[] {}, 190)) ? 11 : -1;
                break;

            case 722137681:
                index = s.equals(Base64DecryptUtils.decrypt(new byte[] {}, 157)) ? 12 : -1;
                break;

            case 1356282241:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 177)) ? 13 : -1;
                break;

            case 1359712126:
                index = s.equals(HexDecryptUtils.decrypt(new byte[] {}, 66)) ? 14 : -1;
                break;

            default:
                index = -1;
                break;
            }
            switch (index)
            {
            case 0: // '\0'
                setBucket(s1);
                break;

            case 1: // '\001'
                setDescription(s1);
                break;

            case 2: // '\002'
                setDomain(s1);
                break;

            case 3: // '\003'
                setCode(Integer.parseInt(s1));
                break;

            case 4: // '\004'
                setUrl(s1);
                break;

            case 5: // '\005'
                setTitle(s1);
                break;

            case 6: // '\006'
                setStatus(Integer.parseInt(s1));
                break;

            case 7: // '\007'
                setTimeout(Integer.parseInt(s1));
                break;

            case 8: // '\b'
                setRatio(Float.parseFloat(s1));
                break;

            case 9: // '\t'
                setName(s1);
                break;

            case 10: // '\n'
                setLimit(Integer.parseInt(s1));
                break;

            case 11: // '\013'
                setScale(Float.parseFloat(s1));
                break;

            case 12: // '\f'
                setLabel(s1);
                break;

            case 13: // '\r'
                setCount(Integer.parseInt(s1));
                break;

            case 14: // '\016'
                setMode(Integer.parseInt(s1));
                break;

            default:
                putExtra(s, s1);
                break;
            }
        }
    }

    public static HashMap<String, String> toMap(ConfigParams configParams) {
        HashMap<String, String> hashmap = new HashMap<String, String>() {
            {
                String s = String.valueOf(configParams.getMode());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 60), s);
                String s1 = String.valueOf(configParams.getStatus());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 159), s1);
                String s2 = String.valueOf(configParams.getRank());
                put(HexDecryptUtils.decrypt(new byte[] {}, 17), s2);
                String s3 = String.valueOf(configParams.getLimit());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 229), s3);
                String s4 = String.valueOf(configParams.getCount());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 248), s4);
                String s5 = String.valueOf(configParams.getUrl());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 252), s5);
                String s6 = configParams.getTitle();
                put(HexDecryptUtils.decrypt(new byte[] {}, 63), s6);
                String s7 = String.valueOf(configParams.getCode());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 164), s7);
                String s8 = configParams.getDescription();
                put(Base64DecryptUtils.decrypt(new byte[] {}, 75), s8);
                String s9 = String.valueOf(configParams.getDomain());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 124), s9);
                String s10 = configParams.getLabel();
                put(HexDecryptUtils.decrypt(new byte[] {}, 224), s10);
                String s11 = String.valueOf(configParams.getTimeout());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 81), s11);
                String s12 = String.valueOf(configParams.getRatio());
                put(HexDecryptUtils.decrypt(new byte[] {}, 109), s12);
                String s13 = String.valueOf(configParams.getScale());
                put(Base64DecryptUtils.decrypt(new byte[] {}, 203), s13);
                String s14 = configParams.getName();
                put(HexDecryptUtils.decrypt(new byte[] {}, 219), s14);
                String s15 = configParams.getBucket();
                put(Base64DecryptUtils.decrypt(new byte[] {}, 198), s15);
            }
        };
        for (Map.Entry<String, String> entry : configParams.getExtras().entrySet()) {
            String s16 = entry.getKey();
            String s17 = entry.getValue();
            if (s16 != null && !s16.equals("") && s17 != null)
                hashmap.put(s16, s17);
        }
        return hashmap;
    }

    public String getUrl() {
        return url;
    }

    public void setMode(int i) {
        mode = i;
    }

    public String getLabel() {
        return label;
    }

    public void setTitle(String s) {
        title = s;
    }

    public int getCount() {
        return count;
    }

    public int getLimit() {
        return limit;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public String getBucket() {
        return bucket;
    }

    public float getScale() {
        return scale;
    }

    public void setTimeout(int i) {
        timeout = i;
    }

    public void applyAdapter(BaseAdAdapter baseAdAdapter) {
        status = baseAdAdapter.getStatus();
        rank = baseAdAdapter.getRank();
    }

    public String getName() {
        return name;
    }

    public void setStatus(int i) {
        status = i;
    }

    public void setLabel(String s) {
        String s1;
        if(s == null)
            s1 = "";
        else
            s1 = s;
        label = s1;
    }

    public void setScale(float f) {
        scale = f;
    }

    public void setBucket(String s) {
        bucket = s;
    }

    public void setLimit(int i) {
        limit = i;
    }

    public void setUrl(String s) {
        url = s;
    }

    public void setName(String s) {
        name = s;
    }

    public int getRank() {
        return rank;
    }

    public int getMode() {
        return mode;
    }

    public void setCount(int i) {
        count = i;
    }

    public String getDomain() {
        return domain;
    }

    // Codes -1, -2 and -3 also set the domain; any other code leaves it unchanged.
    public void setCode(int i) {
        code = i;
        String s;
        if(i == -1) {
            s = Base64DecryptUtils.decrypt(new byte[] {}, 34);
        } else if(i == -2) {
            s = Base64DecryptUtils.decrypt(new byte[] {}, 84);
        } else {
            if(i != -3) {
                return;
            }
            s = Base64DecryptUtils.decrypt(new byte[] {}, 59);
        }
        domain = s;
    }

    public void setDescription(String s) {
        String s1;
        if(s == null)
            s1 = "";
        else
            s1 = s;
        description = s1;
    }

    public float getRatio() {
        return ratio;
    }

    public void putExtra(String s, String s1) {
        extras.put(s, s1);
    }

    public void setRatio(float f) {
        ratio = f;
    }

    public HashMap<String, String> getExtras() {
        return extras;
    }

    public String getDescription() {
        return description;
    }

    public String getTitle() {
        return title;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setDomain(String s) {
        String s1;
        if(s == null)
            s1 = "";
        else
            s1 = s;
        domain = s1;
    }
}
