// Stand-in for the Umeng SDK: UMServiceFactory, the service factory.
package com.umeng.socialize.controller;

import java.util.HashMap;

/** One local share service per descriptor, no server. */
public class UMServiceFactory {
	private static final HashMap<String, UMSocialService> services = new HashMap<String, UMSocialService>();

	public static synchronized UMSocialService getUMSocialService(String descriptor, RequestType type) {
		UMSocialService service = services.get(descriptor);
		if (service == null) {
			service = new UMSocialService();
			services.put(descriptor, service);
		}
		return service;
	}
}
