package com.yl.hzt.yjzx;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One pool of worker threads for background tasks.
 */
public class ThreadPoolManager {

	private static ThreadPoolManager instance;

	private ExecutorService pool;

	private ThreadPoolManager() {
		pool = Executors.newFixedThreadPool(3);
	}

	public static synchronized ThreadPoolManager getInstance() {
		if (instance == null) {
			instance = new ThreadPoolManager();
		}
		return instance;
	}

	/** Runs the task on a pool thread. */
	public void addTask(Runnable task) {
		pool.execute(task);
	}
}
