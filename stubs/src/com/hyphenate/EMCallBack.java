// Stand-in for the Hyphenate IM SDK (com.hyphenate): callback of an IM call such as login.
package com.hyphenate;

public interface EMCallBack {

	void onSuccess();

	void onError(int code, String error);

	void onProgress(int progress, String status);
}
