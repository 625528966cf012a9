/*
 * Classifies image URIs by prefix. Each constant stores its name plus "://", and ofUri tests them
 * in declaration order, ignoring case. extractPath strips that prefix by length.
 */
package unnamed;

/**
 * The kind of an image URI, told by its prefix: "http://", "https://", "file://", "content://",
 * "assets://" or "drawable://" (followed by a resource id).
 */
public enum ImageScheme {
	HTTP("http"), HTTPS("https"), FILE("file"), CONTENT("content"), ASSETS("assets"), DRAWABLE("drawable"), UNKNOWN("");

	private final String prefix;

	private ImageScheme(String scheme) {
		this.prefix = scheme + "://";
	}

	/**
	 * A null URI, or one without a known prefix, is UNKNOWN.
	 */
	public static ImageScheme ofUri(String uri) {
		if (uri != null) {
			for (ImageScheme scheme : values()) {
				// UNKNOWN's prefix is just "://", so it is never tested and serves only as the
				// fallback.
				if (scheme != UNKNOWN && uri.toLowerCase().startsWith(scheme.prefix))
					return scheme;
			}
		}
		return UNKNOWN;
	}

	/**
	 * The URI without its prefix: "file:///sdcard/a.jpg" gives "/sdcard/a.jpg".
	 */
	public String extractPath(String uri) {
		return uri.substring(prefix.length());
	}
}
