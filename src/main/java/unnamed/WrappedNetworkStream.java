/*
 * Extends FilterInputStream so that only skip changes; reads pass straight through to the wrapped
 * stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * A network stream whose skip goes on until all bytes are skipped or the stream ends; a plain
 * network stream may skip fewer bytes while data is still to come.
 */
public final class WrappedNetworkStream extends FilterInputStream {

	public WrappedNetworkStream(InputStream in) {
		super(in);
	}

	@Override
	public final long skip(long n) throws IOException {
		long skipped = 0L;
		while (skipped < n) {
			long step = in.skip(n - skipped);
			if (step == 0L) {
				// nothing skipped: read one byte to tell a slow stream from its end
				if (read() < 0)
					break;
				// The byte that was read counts as skipped. For n 5, with skip giving 0 and then
				// 4, one byte is read and four are skipped, and 5 is returned.
				step = 1L;
			}
			skipped += step;
		}
		return skipped;
	}
}
