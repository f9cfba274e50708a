// Stand-in for xUtils 2.x (com.lidroid.xutils.exception): why an HttpUtils request failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

	private final int exceptionCode;

	/** An answer with a non-2xx HTTP status. */
	public HttpException(int exceptionCode, String message) {
		super(message);
		this.exceptionCode = exceptionCode;
	}

	/** A request that did not get an answer. */
	public HttpException(Throwable cause) {
		super(cause.toString(), cause);
		this.exceptionCode = 0;
	}

	/** The HTTP status, or 0 when there was no answer. */
	public int getExceptionCode() {
		return exceptionCode;
	}
}
