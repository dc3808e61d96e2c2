/*
 * Stand-in for the Cocos2d-x engine's GL view, which is not rebuilt here: queueEvent runs each
 * event on one thread of its own, as the engine's GL thread does. It loads the game's native
 * library (stubs/native/payback.c), which hands what Utils.payBackAction is given to payBack.
 */
package org.cocos2dx.lib;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class Cocos2dxGLSurfaceView {

	static {
		System.loadLibrary("payback");
	}

	private static Cocos2dxGLSurfaceView instance = new Cocos2dxGLSurfaceView();

	// what the game's payBackAction was handed: {result, billing}
	public static final BlockingQueue<String[]> payBacks = new LinkedBlockingQueue<String[]>();

	private final ExecutorService glThread = Executors.newSingleThreadExecutor(runnable -> {
		Thread thread = new Thread(runnable, "GLThread");
		thread.setDaemon(true);
		return thread;
	});

	public static Cocos2dxGLSurfaceView getInstance() {
		return instance;
	}

	public void queueEvent(Runnable event) {
		glThread.execute(event);
	}

	static void payBack(String result, String billing) {
		payBacks.add(new String[] {result, billing});
	}
}
