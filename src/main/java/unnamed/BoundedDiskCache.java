package unnamed;

import java.io.File;

public final class BoundedDiskCache extends SizeLimitedFileCache
{

	public BoundedDiskCache(File dir, int sizeLimit)
	{
		this(dir, new BitmapFiles(), sizeLimit);
	}

	public BoundedDiskCache(File dir, BitmapFiles fileFactory, int sizeLimit)
	{
		super(dir, fileFactory, sizeLimit);
		// A limit under 2 MB (2097152 bytes, 2 × 1024 × 1024) only logs a warning; it is still used.
		if (sizeLimit < 2097152)
			Logger.warn("You set too small disc cache size (less than %1$d Mb)", new Object[] { Integer.valueOf(2) });
	}

	@Override
	protected final int sizeOf(File file)
	{
		return (int) file.length();
	}
}
