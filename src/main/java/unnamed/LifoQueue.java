/*
 * Only offer is overridden; take and poll still remove from the head, so the newest task runs
 * next.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingDeque;

/**
 * A task queue for ThreadPoolExecutor that hands out the newest task first: tasks are offered at
 * the head, and the executor takes from the head.
 */
public final class LifoQueue extends LinkedBlockingDeque<Runnable> {

	public LifoQueue() {
	}

	@Override
	public final boolean offer(Runnable task) {
		return offerFirst(task);
	}
}
