package rd.framework.core.http;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * A multipart/form-data POST with several files (a field name may repeat).
 */
public interface HttpPostMultiFilesRequestInterface extends HttpPostRequestInterface {

	List<Map<String, File>> getPostFilesMap();
}
