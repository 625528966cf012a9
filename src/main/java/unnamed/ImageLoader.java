/*
 * Coordinates image loading as one process-wide instance. load registers a task per view and
 * queues it on the executor. ImageLoadTask then fetches and decodes on a loader thread, and finish
 * posts the task to a main-looper Handler. handleMessage shows the result only if the task is
 * still the view's latest request. init must run before any load, because the cache, downloader,
 * executor and handler are all created there.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Loads images by URI into ImageViews on three background threads, newest request first. Each
 * image is fetched once into a file cache of 10 MB and decoded from there.
 */
public final class ImageLoader implements Handler.Callback {
	public static final String TAG = "ImageLoader";

	private static ImageLoader instance;

	BaseFileCache fileCache;
	ImageDownloader downloader;
	private BitmapDisplayer displayer;
	private Executor executor;
	private Handler handler;
	/**
	 * The latest request of each view. A finished load is shown only while it is still the latest,
	 * so a recycled list row never shows the image of its earlier item.
	 */
	private final Map<ImageView, ImageLoadTask> requests = new HashMap<ImageView, ImageLoadTask>();

	private ImageLoader() {
	}

	public static ImageLoader getInstance() {
		if (instance == null)
			instance = new ImageLoader();
		return instance;
	}

	/**
	 * Only the first call sets the loader up; later calls do nothing.
	 */
	public void init(Context context) {
		if (fileCache != null)
			return;
		// 10485760 bytes is 10 × 1024 × 1024, the 10 MB limit passed to BoundedDiskCache.
		fileCache = new BoundedDiskCache(BitmapFiles.getImageCacheDir(context), new BitmapFiles(), 10485760);
		downloader = new ImageStreamDownloader(context);
		displayer = new ImmediateDisplayer();
		// Three threads at one below normal priority. With LIFO order, rows the user has just
		// scrolled to are served before older requests.
		executor = BitmapFiles.createExecutor(3, Thread.NORM_PRIORITY - 1, QueueType.LIFO);
		// The handler uses the main looper whichever thread calls init, so handleMessage may touch
		// views and the requests map without locking.
		handler = new Handler(Looper.getMainLooper(), this);
	}

	public BaseFileCache getFileCache() {
		return fileCache;
	}

	public void displayImage(String uri, ImageView imageView) {
		load(uri, imageView, 0, null);
	}

	public void displayImage(String uri, ImageView imageView, ImageLoadAdapter listener) {
		load(uri, imageView, 0, listener);
	}

	public void loadImage(String uri, ImageView imageView) {
		load(uri, imageView, 0, null);
	}

	/**
	 * Shows the image of the URI in the view. A placeholder drawable id other than 0 is shown
	 * until then; with 0 the view keeps its image. Called on the main thread, and the listener, if
	 * any, is called there too.
	 */
	public void load(String uri, ImageView imageView, int placeholder, ImageLoadAdapter listener) {
		ImageLoadTask task = new ImageLoadTask(this, uri, imageView, listener == null ? new ImageLoadAdapter() : listener);
		// Replacing the view's entry makes any earlier task for that view stale. That task still
		// runs, but handleMessage drops its result.
		requests.put(imageView, task);
		task.listener.showLoadedImage();
		if (placeholder != 0)
			imageView.setImageResource(placeholder);
		executor.execute(task);
	}

	/**
	 * Called on a loader thread when the task is over; the result is shown on the main thread.
	 */
	final void finish(ImageLoadTask task) {
		handler.obtainMessage(0, task).sendToTarget();
	}

	@Override
	public final boolean handleMessage(Message msg) {
		ImageLoadTask task = (ImageLoadTask) msg.obj;
		// A stale result is dropped without calling its listener; returning true marks the message
		// as handled.
		if (requests.get(task.imageView) != task)
			return true;
		requests.remove(task.imageView);
		if (task.bitmap != null) {
			displayer.display(task.bitmap, task.imageView);
			task.listener.onLoadingComplete(task.uri, task.imageView, task.bitmap);
		} else {
			task.listener.showLoadError(task.failure);
		}
		return true;
	}
}
