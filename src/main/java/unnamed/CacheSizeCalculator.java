/*
 * Rebuilds a size-limited file cache's bookkeeping from disk, summing every file's size into the
 * shared counter and recording each file's last-modified time in the entries map. It runs as a
 * Runnable so the scan can run off the calling thread.
 */
package unnamed;

import java.io.File;

final class CacheSizeCalculator implements Runnable {

    private SizeLimitedFileCache cache;

	CacheSizeCalculator(SizeLimitedFileCache cache) {
		this.cache = cache;
	}

    @Override
    public final void run() {
        int total = 0; File files[] = cache.directory.listFiles();
        if (files != null) {
            for (File f : files) {
                total += cache.sizeOf(f);
                cache.entries.put(f, f.lastModified());
            }
            // The total is stored only when the listing succeeded; a null listing leaves
            // currentSize unchanged.
            cache.currentSize.set(total);
        }
    }
}
