package com.lanrilix.common;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/** Symmetric AES + Base64 coding of short texts; plain JVM, so the stand-in server shares it. */
public class CyptoUtils {
	private static final byte[] KEY = "fh20#shop@key016".getBytes(StandardCharsets.UTF_8);

	private static byte[] doFinal(int mode, byte[] data) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(KEY, "AES"));
		return cipher.doFinal(data);
	}

	/** Encrypts text; "" on failure. */
	public static String encode(String data) {
		try {
			return Base64.getEncoder().encodeToString(doFinal(Cipher.ENCRYPT_MODE, data.getBytes(StandardCharsets.UTF_8)));
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Reverses encode; "" for text encode did not make. */
	public static String decode(String data) {
		try {
			return new String(doFinal(Cipher.DECRYPT_MODE, Base64.getDecoder().decode(data.trim())), StandardCharsets.UTF_8);
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
