package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class OfflineOnlyDownloader implements ImageDownloader {
	private final ImageDownloader delegate;

	public OfflineOnlyDownloader(ImageDownloader paramImageDownloader) {
		this.delegate = paramImageDownloader;
	}

	/**
	 * http and https URIs throw IllegalStateException before any connection is opened. All other
	 * schemes go to the delegate.
	 */
	public final InputStream openStream(String paramString,
			Object paramObject) throws IOException {
		InputStream localInputStream = null;
		switch (ImageScheme.ofUri(paramString)) {
		case HTTP:
		case HTTPS:
			throw new IllegalStateException();
		default:
			localInputStream = this.delegate.openStream(paramString,
					paramObject);
		}
		return localInputStream;
	}
}
