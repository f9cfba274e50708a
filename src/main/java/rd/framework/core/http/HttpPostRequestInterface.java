package rd.framework.core.http;

import java.util.Map;

/**
 * A form-encoded HTTP POST: url, params and the two answers (called on the UI thread).
 */
public interface HttpPostRequestInterface extends HttpRequestInterface {

	String bulidUrl();

	Map<String, String> getPostParamMap();

	void onRequestCompleted(String responseData);

	void onRequestFailured(String requestErrorMsg);
}
