/*
 * Opens a stream through the wrapped downloader and wraps it in WrappedNetworkStream only for HTTP
 * and HTTPS URIs. Other streams are returned as the delegate gave them.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class WrappingDownloader implements ImageDownloader {
	private final ImageDownloader delegate;

	public WrappingDownloader(ImageDownloader delegate) {
		this.delegate = delegate;
	}

	public final InputStream openStream(String uri,
			Object extra) throws IOException {
		InputStream stream = this.delegate.openStream(uri,
				extra);
		switch (ImageScheme.ofUri(uri)) {
		case HTTP:
		case HTTPS:
			stream = new WrappedNetworkStream(stream);
		}
		return stream;
	}
}
