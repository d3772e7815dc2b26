// Stand-in for the Xiaomi ad mediation SDK's tracking action: its content is the values it is given.
package com.xiaomi.ad.mediation.internal.track;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAction {
    public JSONObject mContent = new JSONObject();

    public static class Builder {
        public final Context context;
        public final BaseAction action = new BaseAction();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder action(String value) {
            return put("action", value);
        }

        public Builder tagId(String value) {
            return put("tagId", value);
        }

        public Builder triggerId(String value) {
            return put("triggerId", value);
        }

        public Builder put(String key, String value) {
            try {
                action.mContent.put(key, value);
            } catch (JSONException ignored) {
                // a String key and value always fit
            }
            return this;
        }

        public BaseAction build() {
            return action;
        }
    }
}
