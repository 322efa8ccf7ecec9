/*
 * Holds one cached thread pool per process, created lazily by the holder class on the first
 * getInstance call. addTask hands each runnable to it, which reuses idle threads or starts new
 * ones.
 */
package com.galtato.advertiser.ad;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks on background threads, shared by the whole process.
 */
public class ThreadPool {
	private ExecutorService executor = Executors.newCachedThreadPool();

	private ThreadPool() {
	}

	private static class InnerClass {
		private static ThreadPool threadPool = new ThreadPool();
	}

	public static ThreadPool getInstance() {
		return InnerClass.threadPool;
	}

	public void addTask(Runnable task) {
		executor.execute(task);
	}
}
