package com.umeng.socialize.controller;

import java.util.HashMap;

/** Stand-in for the Umeng SDK's service factory: one local share service per descriptor, no server. */
public class UMServiceFactory {
	private static final HashMap<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService(descriptor, type);
			services.put(descriptor, service);
		}
		return service;
	}
}
