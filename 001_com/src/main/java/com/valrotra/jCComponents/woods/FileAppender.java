/*
 * Declares a file sink with start, log, flush and close operations.
 */
package com.valrotra.jCComponents.woods;

import java.io.IOException;

interface FileAppender {

	void start() throws IOException;

	void log(String string);

	void flush() throws IOException;

	void close();

}
