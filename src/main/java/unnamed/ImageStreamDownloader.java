/*
 * Opens an image stream for a URI according to the scheme ImageScheme.ofUri reports: assets,
 * drawable resources, local files, HTTP or HTTPS, or content providers. Network requests go
 * through openConnection, which encodes the URI and applies the timeouts. Schemes the switch does
 * not list throw UnsupportedOperationException.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ImageStreamDownloader implements ImageDownloader {
	private Context context;
	private int connectTimeout;
	private int readTimeout;

	public ImageStreamDownloader(Context context) {
		// Keeping the application context means the downloader keeps no Activity alive.
		this.context = context.getApplicationContext();
		// Timeouts are in milliseconds: five seconds to connect and twenty to read.
		this.connectTimeout = 5000;
		this.readTimeout = 20000;
	}

	public final InputStream openStream(String uri,
			Object extra) throws IOException {
		InputStream stream = null;
		switch (ImageScheme.ofUri(uri)) {
		case ASSETS:
			String assetPath = ImageScheme.ASSETS.extractPath(uri);
			stream = this.context.getAssets().open(assetPath);
			break;
		case DRAWABLE:
			String drawableId = ImageScheme.DRAWABLE.extractPath(uri);
			// The drawable path must parse as a resource id number, or parseInt throws
			// NumberFormatException.
			int resId = Integer.parseInt(drawableId);
			// The resource must be a BitmapDrawable, or the cast throws ClassCastException.
			Bitmap bitmap = ((BitmapDrawable) this.context.getResources()
					.getDrawable(resId)).getBitmap();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			// The bitmap is re-encoded as PNG into memory so it can be returned as a stream; PNG
			// ignores the quality value.
			bitmap.compress(Bitmap.CompressFormat.PNG, 0,
					bytes);
			stream = new ByteArrayInputStream(
					bytes.toByteArray());
			break;
		case FILE:
			String filePath = ImageScheme.FILE.extractPath(uri);
			stream = new BufferedInputStream(new FileInputStream(filePath),
					32768);
			break;
		case HTTP:
		case HTTPS:
			HttpURLConnection connection = openConnection(uri);
			// follow at most five redirects
			for (int redirects = 0; (connection.getResponseCode() / 100 == 3)
					&& (redirects < 5); redirects++) {
				// Any 3xx code counts as a redirect: the current connection is closed and the
				// Location header is opened next.
				String location = connection
						.getHeaderField("Location");
				connection.disconnect();
				connection = openConnection(location);
			}
			stream = connection.getInputStream();
			stream = new BufferedInputStream(stream, 32768);
			break;
		case CONTENT:
			stream = this.context.getContentResolver().openInputStream(
					Uri.parse(uri));
			break;
		default:
			throw new UnsupportedOperationException(
					String.format(
							"UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))",
							new Object[] { uri }));

		}
		return stream;
	}

	private HttpURLConnection openConnection(String uri)
			throws IOException {
		// Characters in the allowed list, such as / ? & and %, are left as they are. An
		// already-encoded URL therefore keeps its escapes, while a space becomes %20.
		String encodedUrl = Uri.encode(uri, "@#&=*+-_.,:!?()/~'%");
		HttpURLConnection connection = (HttpURLConnection) new URL(
				encodedUrl).openConnection();
		connection.setConnectTimeout(connectTimeout);
		connection.setReadTimeout(readTimeout);
		return connection;
	}
}
