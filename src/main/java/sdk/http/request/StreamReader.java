/*
 * Declares one int-returning read() that may throw IOException, plus two constants: READ_MORE is 1
 * and READ_ERROR is -1.
 */
package sdk.http.request;

import java.io.IOException;

public interface StreamReader {
	 int READ_MORE = 1;
	 int READ_ERROR = -1;

	int read() throws IOException;;
	
	
}
