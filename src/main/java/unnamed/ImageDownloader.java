/*
 * Opens an input stream for an image URI, with an extra argument for implementations.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public abstract interface ImageDownloader {
	public abstract InputStream openStream(String uri,
			Object extra) throws IOException;
}
