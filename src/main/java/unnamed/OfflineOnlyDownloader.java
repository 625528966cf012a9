/*
 * Refuses network images: HTTP and HTTPS URIs throw IllegalStateException, and every other scheme
 * is passed to the wrapped downloader.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class OfflineOnlyDownloader implements ImageDownloader {
	private final ImageDownloader delegate;

	public OfflineOnlyDownloader(ImageDownloader delegate) {
		this.delegate = delegate;
	}

	public final InputStream openStream(String uri,
			Object extra) throws IOException {
		InputStream stream = null;
		switch (ImageScheme.ofUri(uri)) {
		case HTTP:
		case HTTPS:
			// This is thrown before the delegate is called, so no connection is opened.
			throw new IllegalStateException();
		default:
			stream = this.delegate.openStream(uri,
					extra);
		}
		return stream;
	}
}
