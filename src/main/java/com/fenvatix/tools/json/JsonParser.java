/*
 * Strict front end to org.json's JSONTokener that returns a JsonValue or null and never throws.
 */
package com.fenvatix.tools.json;

import org.json.JSONException;
import org.json.JSONTokener;

/** Parses JSON text into a JsonValue. */
public class JsonParser {

	/** Null for null, blank or invalid text (a bare word or trailing text counts as invalid). */
	public static JsonValue parse(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		try {
			JSONTokener tokener = new JSONTokener(text);
			Object v = tokener.nextValue();
			// nextClean returns 0 at the end of input, so any text left after the first value
			// makes the input invalid.
			if (tokener.nextClean() != 0) {
				return null;
			}
			// JSONTokener accepts unquoted words as strings; requiring a leading quote rejects
			// them, so parse("abc") gives null while parse("\"abc\"") gives a string value.
			if (v instanceof String && !text.trim().startsWith("\"")) {
				return null;
			}
			return JsonValue.wrap(v);
		} catch (JSONException e) {
			return null;
		}
	}
}
