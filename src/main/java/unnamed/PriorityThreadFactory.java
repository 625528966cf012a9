package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Makes the image loader's threads, all with the given priority.
 */
public final class PriorityThreadFactory implements ThreadFactory {
	private final int priority;
	private final AtomicInteger count = new AtomicInteger();

	public PriorityThreadFactory(int priority) {
		this.priority = priority;
	}

	@Override
	public final Thread newThread(Runnable task) {
		Thread thread = new Thread(task, "image-loader-" + count.incrementAndGet());
		thread.setDaemon(true);
		thread.setPriority(priority);
		return thread;
	}
}
