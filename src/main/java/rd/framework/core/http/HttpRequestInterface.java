package rd.framework.core.http;

/**
 * A request that AbsBaseRequestData sends; the sub-interfaces tell its kind.
 */
public interface HttpRequestInterface {
}
