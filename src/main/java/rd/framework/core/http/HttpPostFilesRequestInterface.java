package rd.framework.core.http;

import java.io.File;
import java.util.Map;

/**
 * A multipart/form-data POST with one file per field name.
 */
public interface HttpPostFilesRequestInterface extends HttpPostRequestInterface {

	Map<String, File> getPostFilesMap();
}
