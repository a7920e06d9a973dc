package app.vr.task;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Tasks that other threads hand to the render thread. The render thread runs them between frames,
 * in the order they were posted.
 */
public class RenderTaskQueue {

    private final ConcurrentLinkedQueue<Runnable> tasks = new ConcurrentLinkedQueue<Runnable>();

    /**
     * May be called from any thread.
     */
    public void post(Runnable task) {
        tasks.add(task);
    }

    /**
     * Runs on the render thread: every task posted so far, including those that a task posts.
     */
    public void runPending() {
        Runnable task;
        while ((task = tasks.poll()) != null) {
            task.run();
        }
    }
}
