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

	public ImageStreamDownloader(Context paramContext) {
		this.context = paramContext.getApplicationContext();
		this.connectTimeout = 5000;
		this.readTimeout = 20000;
	}

	/**
	 * Opens a stream for the URI by its scheme; the extra object is not used here. Unknown schemes
	 * throw UnsupportedOperationException.
	 */
	public final InputStream openStream(String paramString,
			Object paramObject) throws IOException {
		Object localUri = null;
		switch (ImageScheme.ofUri(paramString)) {
		case ASSETS:
			String str4 = ImageScheme.ASSETS.extractPath(paramString);
			localUri = this.context.getAssets().open(str4);
			break;
		case DRAWABLE:
			String str3 = ImageScheme.DRAWABLE.extractPath(paramString);
			// The path must be a decimal resource id, or parseInt throws. The drawable must be a
			// BitmapDrawable for the cast to succeed.
			int i = Integer.parseInt(str3);
			Bitmap localBitmap = ((BitmapDrawable) this.context.getResources()
					.getDrawable(i)).getBitmap();
			ByteArrayOutputStream localByteArrayOutputStream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality value 0 has no effect.
			localBitmap.compress(Bitmap.CompressFormat.PNG, 0,
					localByteArrayOutputStream);
			localUri = new ByteArrayInputStream(
					localByteArrayOutputStream.toByteArray());
			break;
		case FILE:
			String str1 = ImageScheme.FILE.extractPath(paramString);
			// Local files are read through a 32 KB buffer, as are network responses.
			localUri = new BufferedInputStream(new FileInputStream(str1),
					32768);
			break;
		case HTTP:
		case HTTPS:
			// HttpURLConnection does not follow redirects between http and https on its own. This
			// loop follows any 3xx Location up to five times and then reads whatever the last
			// response is.
			HttpURLConnection localHttpURLConnection2 = openConnection2(paramString);
			// follow at most five redirects
			for (int k = 0; (localHttpURLConnection2.getResponseCode() / 100 == 3)
					&& (k < 5); k++) {
				String str2 = localHttpURLConnection2
						.getHeaderField("Location");
				localHttpURLConnection2.disconnect();
				localHttpURLConnection2 = openConnection2(str2);
			}
			localUri = localHttpURLConnection2.getInputStream();
			localUri = new BufferedInputStream((InputStream) localUri, 32768);
			break;
		case CONTENT:
			localUri = this.context.getContentResolver().openInputStream(
					Uri.parse(paramString));
			break;
		default:
			throw new UnsupportedOperationException(
					String.format(
							"UIL doesn't support scheme(protocol) by default [%s]. You should implement this support yourself (BaseImageDownloader.getStreamFromOtherSource(...))",
							new Object[] { paramString }));

		}
		return (InputStream) localUri;
	}

	private HttpURLConnection openConnection2(String paramString)
			throws IOException {
		// The listed characters are kept as they are, so existing %-escapes and URL delimiters
		// survive. Only spaces and other characters get encoded.
		String str = Uri.encode(paramString, "@#&=*+-_.,:!?()/~'%");
		HttpURLConnection localHttpURLConnection = (HttpURLConnection) new URL(
				str).openConnection();
		// Fixed timeouts: 5 s to connect and 20 s per read.
		localHttpURLConnection.setConnectTimeout(5000);
		localHttpURLConnection.setReadTimeout(20000);
		return localHttpURLConnection;
	}
}
