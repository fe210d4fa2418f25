package com.evsarex.CIL.net;

/**
 * Answer of a request: code 1 and the body, or code 0 and "error".
 */
public interface IHttpCallback {
	/**
	 * Test code == 1 before using data; when code is 0, data is the literal "error".
	 */
	public void onResponse(int code, String data);
}
