/*
 * Mutable tag passed with a request; wrapMessage copies what into the reply and keeps this object
 * as the first element of the reply's obj.
 */
package com.fenvatix.net.callback_interface;

/** A request's tag: a code and any object the caller wants back with the reply. */
public class PadMessage {
	public int what;
	public Object obj;

	public PadMessage() {
	}

	public PadMessage(int what) {
		this.what = what;
	}
}
