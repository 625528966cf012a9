/*
 * Maps an image URI to a file in one folder, using BitmapFiles.hashKey as the name. get only
 * builds the path, so callers check whether the file exists. Subclasses decide in put what happens
 * once a file has been written.
 */
package unnamed;

import java.io.File;

/**
 * Image files in one folder, each named by the hash key of its URI.
 */
public abstract class BaseFileCache {
	final File directory;
	private final BitmapFiles fileNames;

	public BaseFileCache(File directory, BitmapFiles fileNames) {
		this.directory = directory;
		this.fileNames = fileNames;
	}

	/**
	 * The cache file for the URI, whether or not it exists yet.
	 */
	public File get(String uri) {
		return new File(directory, fileNames.hashKey(uri));
	}

	/**
	 * Records a file that has just been written to the cache.
	 */
	public abstract void put(File file);
}
