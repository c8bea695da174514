package com.fenvatix.tools.utils;

/** Standard Base64 text of bytes. */
public class Base64 {
	public static String base64Encode(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}
}
