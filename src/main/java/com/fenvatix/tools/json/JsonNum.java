/*
 * Number holder made by JsonValue.wrap for any Number, so callers can tell numbers apart with
 * instanceof.
 */
package com.fenvatix.tools.json;

/** A JSON number. */
public class JsonNum extends JsonValue {

	JsonNum(Number value) {
		super(value);
	}
}
