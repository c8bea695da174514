package com.umeng.socialize.controller;

/** Stand-in for the Umeng SDK's service kinds: only the social one the app asks for. */
public enum RequestType {
	SOCIAL
}
