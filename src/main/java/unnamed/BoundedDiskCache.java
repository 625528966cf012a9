package unnamed;

import java.io.File;

public final class BoundedDiskCache extends SizeLimitedFileCache
{

	/**
	 * 2097152 bytes is 2 × 1024 × 1024, the 2 MB named in the warning.
	 */
	public BoundedDiskCache(File dir, int sizeLimit)
	{
		this(dir, new BitmapFiles(), 2097152);
	}

	public BoundedDiskCache(File dir, BitmapFiles fileFactory, int sizeLimit)
	{
		super(dir, fileFactory, sizeLimit);
		// A limit under 2 MB only logs a warning; it is still used.
		if (sizeLimit < 2097152)
			Logger.warn("You set too small disc cache size (less than %1$d Mb)", new Object[] { Integer.valueOf(2) });
	}

	@Override
	protected final int sizeOf(File file)
	{
		return (int) file.length();
	}
}
