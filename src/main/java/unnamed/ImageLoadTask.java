/*
 * Does the background half of one ImageLoader request. run finds the cache file for the URI and
 * downloads into it only if it is missing, then decodes it. It records either bitmap or failure
 * and passes itself back through loader.finish. ImageLoader reads those two fields on the main
 * thread.
 */
package unnamed;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One ImageLoader request, run on a loader thread: fetches the URI into the file cache unless it
 * is there, then decodes the cached file.
 */
final class ImageLoadTask implements Runnable {
	private final ImageLoader loader;
	final String uri;
	final ImageView imageView;
	final ImageLoadAdapter listener;
	Bitmap bitmap;
	LoadFailure failure;

	ImageLoadTask(ImageLoader loader, String uri, ImageView imageView, ImageLoadAdapter listener) {
		this.loader = loader;
		this.uri = uri;
		this.imageView = imageView;
		this.listener = listener;
	}

	@Override
	public final void run() {
		try {
			File file = loader.fileCache.get(uri);
			// Views asking for the same URI at once wait for one download.
			synchronized (file.getPath().intern()) {
				if (!file.exists())
					download(file);
			}
			bitmap = BitmapFiles.decodeFile(file);
			if (bitmap == null) {
				// not an image: fetched again next time
				file.delete();
				failure = new LoadFailure(LoadFailure.Type.DECODING_ERROR);
			}
		} catch (IOException e) {
			Logger.errorWithException(e, uri);
			failure = new LoadFailure(LoadFailure.Type.IO_ERROR);
		} catch (RuntimeException e) {
			// such as an empty URI or an unsupported scheme
			Logger.errorWithException(e, uri);
			failure = new LoadFailure(LoadFailure.Type.UNKNOWN);
		}
		// Reached after success and after any caught exception, so the main thread hears back in
		// those cases.
		loader.finish(this);
	}

	/**
	 * A broken download leaves no file behind.
	 */
	private void download(File file) throws IOException {
		// The output file is created only after the stream opens, so a failed open leaves no empty
		// file.
		InputStream in = loader.downloader.openStream(uri, null);
		OutputStream out = new FileOutputStream(file);
		boolean done = false;
		try {
			BitmapFiles.copyStream(in, out);
			done = true;
		} finally {
			BitmapFiles.closeQuietly(out);
			BitmapFiles.closeQuietly(in);
			if (!done)
				file.delete();
		}
		loader.fileCache.put(file);
	}
}
