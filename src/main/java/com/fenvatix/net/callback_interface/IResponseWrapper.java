/*
 * Implementations receive a message built by NetControl.wrapMessage and must move any UI work to
 * the main thread themselves.
 */
package com.fenvatix.net.callback_interface;

/** Receives the replies of network, image and file tasks (on their worker thread). */
public interface IResponseWrapper {
	void updataMessage(PadMessage msg);
}
