package unnamed;

/**
 * Why an image could not be shown.
 */
public final class LoadFailure {
	public enum Type {
		IO_ERROR, DECODING_ERROR, NETWORK_DENIED, OUT_OF_MEMORY, UNKNOWN
	}

	public final Type type;

	LoadFailure(Type type) {
		this.type = type;
	}
}
