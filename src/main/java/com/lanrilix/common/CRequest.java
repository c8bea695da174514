package com.lanrilix.common;

import java.util.HashMap;
import java.util.Map;

/** Splits the k=v&... part of a link into a map. */
public class CRequest {

	/** The pairs after '?', or of the whole string when it has none; a key without '=' maps to "". */
	public static Map<String, String> URLRequest(String URL) {
		Map<String, String> mapRequest = new HashMap<String, String>();
		String strUrlParam = URL.trim();
		int index = strUrlParam.indexOf('?');
		if (index > -1)
			strUrlParam = strUrlParam.substring(index + 1);
		for (String pair : strUrlParam.split("[&]")) {
			if (pair.length() == 0)
				continue;
			int eq = pair.indexOf('=');
			if (eq > -1)
				mapRequest.put(pair.substring(0, eq), pair.substring(eq + 1));
			else
				mapRequest.put(pair, "");
		}
		return mapRequest;
	}
}
