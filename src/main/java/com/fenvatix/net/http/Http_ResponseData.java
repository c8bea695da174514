/*
 * Plain result holder filled by NetTask and ImageTask; codes used are 3 success, 4 failure and 6
 * cancel, and only NetTask sets task.
 */
package com.fenvatix.net.http;

/** A task's result: responseCode 3 = ok (ResponseData a JsonValue or Bitmap), else ResponseData is the error text. */
public class Http_ResponseData {
	public int responseCode;
	public Object ResponseData;
	public String url;
	public NetTask task;
}
