package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class WrappingDownloader implements ImageDownloader {
	private final ImageDownloader delegate;

	public WrappingDownloader(ImageDownloader paramImageDownloader) {
		this.delegate = paramImageDownloader;
	}

	/**
	 * The delegate opens the stream first. Only http and https streams are then wrapped in
	 * WrappedNetworkStream.
	 */
	public final InputStream openStream(String paramString,
			Object paramObject) throws IOException {
		InputStream localInputStream = this.delegate.openStream(paramString,
				paramObject);
		switch (ImageScheme.ofUri(paramString)) {
		case HTTP:
		case HTTPS:
			localInputStream = new WrappedNetworkStream(localInputStream);
		}
		return localInputStream;
	}
}
