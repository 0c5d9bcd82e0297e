/*
 * Reads values from org.json objects and arrays without letting JSONException escape. The three
 * typed getters fall back to an empty string, 0 or 0L, and the other helpers return null on a bad
 * key, index or text.
 */
package com.talsaro.gifthelper.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Json序列化反序列化转换
 * 
 */
public class JsonUtils {

	public static String getString(JSONObject json, String key) {
		return json.optString(key, "");
	}

	public static int getInt(JSONObject json, String key) {
		return json.optInt(key, 0);
	}

	public static long getLong(JSONObject json, String key) {
		return json.optLong(key, 0L);
	}

	public static JSONObject getJsonObject(final String jsonStr) {
		JSONObject object = null;
		try {
			object = new JSONObject(jsonStr);
		} catch (JSONException e) {}
		return object;
	}

	public static JSONObject getObject(JSONArray jsonArray, int index) {
		// The range check returns null before any lookup; with length 3, index 3 or -1 yields
		// null.
		if (jsonArray.length() > index && index >= 0) {
			try {
				return jsonArray.getJSONObject(index);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	public static JSONArray getJsonArray(JSONObject json, String key) {
		JSONArray jArray = null;
		try {
			jArray = json.getJSONArray(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jArray;
	}

	public static JSONObject getJsonObject(JSONArray jsons, int index) {
		JSONObject json = null;
		try {
			// There is no range check here, unlike getObject, so an out-of-range index surfaces as
			// JSONException and yields null.
			json = jsons.getJSONObject(index);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

}
