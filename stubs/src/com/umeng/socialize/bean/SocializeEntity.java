package com.umeng.socialize.bean;

import com.umeng.socialize.controller.RequestType;

/** Stand-in for the Umeng SDK's share entity: only names the service that shared. */
public class SocializeEntity {
	public final String descriptor;
	public final RequestType type;

	public SocializeEntity(String descriptor, RequestType type) {
		this.descriptor = descriptor;
		this.type = type;
	}
}
