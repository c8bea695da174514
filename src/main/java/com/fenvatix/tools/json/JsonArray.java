/*
 * Wrapper over org.json's JSONArray whose elements come back converted by JsonValue.wrap into the
 * matching subclass.
 */
package com.fenvatix.tools.json;

import org.json.JSONArray;

/** A JSON array. */
public class JsonArray extends JsonValue {

	JsonArray(JSONArray value) {
		super(value);
	}

	public int size() {
		return ((JSONArray) value).length();
	}

	/** The element at index, null past the end or for JSON null. */
	public JsonValue get(int index) {
		// opt does not throw for an out-of-range index.
		return wrap(((JSONArray) value).opt(index));
	}
}
