// Stand-in for the Umeng SDK: RequestType, the service kinds.
package com.umeng.socialize.controller;

/** Only the social one the app asks for. */
public enum RequestType {
	SOCIAL
}
