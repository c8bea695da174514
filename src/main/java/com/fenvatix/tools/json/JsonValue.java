/*
 * Base wrapper around one org.json value. wrap is the single place that maps org.json types to
 * JsonObject, JsonArray, JsonNum, or this class for strings and booleans.
 */
package com.fenvatix.tools.json;

import org.json.JSONArray;
import org.json.JSONObject;

/** A parsed JSON value (object, array, number, string or boolean), backed by org.json. */
public class JsonValue {
	protected final Object value;

	JsonValue(Object value) {
		this.value = value;
	}

	public String toJsonString() {
		if (value instanceof String) {
			// quote adds the quotes and escapes, so a string comes back as valid JSON text.
			return JSONObject.quote((String) value);
		}
		// For objects and arrays, org.json's toString gives their JSON text.
		return String.valueOf(value);
	}

	/** A string's own text, any other value's JSON text. */
	String text() {
		return String.valueOf(value);
	}

	/** Wraps an org.json value; null and JSON null give null. */
	static JsonValue wrap(Object v) {
		if (v == null || v == JSONObject.NULL) {
			return null;
		}
		if (v instanceof JSONObject) {
			return new JsonObject((JSONObject) v);
		}
		if (v instanceof JSONArray) {
			return new JsonArray((JSONArray) v);
		}
		if (v instanceof Number) {
			return new JsonNum((Number) v);
		}
		return new JsonValue(v);
	}
}
