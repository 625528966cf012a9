package unnamed;

/**
 * The order in which queued image loads run; LIFO runs the newest request first.
 */
public enum QueueType {
	LIFO
}
