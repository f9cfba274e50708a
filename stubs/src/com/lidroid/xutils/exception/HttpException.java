// Stand-in for xUtils 2.x (com.lidroid.xutils.exception): why an HttpUtils request failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	/** An answer with a non-2xx HTTP status, e.g. "404 Not Found". */
	public HttpException(String message) {
		super(message);
	}

	/** A request that did not get an answer. */
	public HttpException(Throwable cause) {
		super(cause.toString(), cause);
	}
}
