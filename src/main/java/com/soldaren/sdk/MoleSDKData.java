/*
 * Holds string keys and values in a JSONObject that each BaseData owns. SetData fills it one key
 * at a time and StringToData fills it all at once; GetData, GetInt and DataToString read it back.
 * The four subclasses add no members and only give each kind of data its own type.
 */
package com.soldaren.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Key/value data that travels between Unity and the platform as a JSON object's text.
 */
public class MoleSDKData {

    public static class BaseData {
        private JSONObject data = new JSONObject();

        public void SetData(String key, String value) {
            try {
                data.put(key, value);
            } catch (JSONException e) {
                MoleLog.e("SetData " + key + " error", e);
            }
        }

        /**
         * The value as text, "" when absent.
         */
        public String GetData(String key) {
            return data.optString(key, "");
        }

        /**
         * The value as an int, whether it came as a number or as text; 0 when absent or not a
         * number.
         */
        public int GetInt(String key) {
            return data.optInt(key, 0);
        }

        public String DataToString() {
            return data.toString();
        }

        /**
         * Takes in a JSON object's text; other text is logged and leaves the data as it was.
         */
        public void StringToData(String text) {
            try {
                // The field is replaced only after the parse succeeds, so failing text keeps the
                // old keys, while good text drops every key set before it.
                data = new JSONObject(text);
            } catch (JSONException e) {
                MoleLog.e("StringToData error:" + text, e);
            }
        }
    }

    public static class LoginResultData extends BaseData {
    }

    public static class PayResultData extends BaseData {
    }

    public static class RoleInfoData extends BaseData {
    }

    public static class PayInfoData extends BaseData {
    }
}
