/*
 * Wrapper over JSONObject whose getters return typed wrappers and do not throw on a missing key or
 * a value of the wrong kind.
 */
package com.fenvatix.tools.json;

import org.json.JSONObject;

/** A JSON object; missing keys give null (0 for getNum). */
public class JsonObject extends JsonValue {

	JsonObject(JSONObject value) {
		super(value);
	}

	public JsonValue getJsonValue(String key) {
		return wrap(((JSONObject) value).opt(key));
	}

	/** The string, or a number's (any other value's) text; null when missing or null. */
	public String getString(String key) {
		JsonValue v = getJsonValue(key);
		return v == null ? null : v.text();
	}

	/** The number (or numeric string) as a long, 0 when missing. */
	public long getNum(String key) {
		// optLong also converts numeric strings and drops fractions; a non-numeric value gives 0.
		return ((JSONObject) value).optLong(key, 0);
	}

	public JsonObject getJsonObject(String key) {
		JsonValue v = getJsonValue(key);
		// A value of another kind, such as a string where an object is expected, gives null, just
		// like a missing key.
		return v instanceof JsonObject ? (JsonObject) v : null;
	}

	public JsonArray getJsonArray(String key) {
		JsonValue v = getJsonValue(key);
		return v instanceof JsonArray ? (JsonArray) v : null;
	}
}
