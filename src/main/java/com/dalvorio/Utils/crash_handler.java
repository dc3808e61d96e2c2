package com.dalvorio.Utils;

import android.util.Log;

/**
 * Logs an uncaught exception, then hands it on to the handler that was there before.
 */
public class crash_handler implements Thread.UncaughtExceptionHandler {
	private static crash_handler instance = null;
	private Thread.UncaughtExceptionHandler default_handler;

	private crash_handler(){
		default_handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	public static synchronized crash_handler getInstance(){
		if(instance == null){
			instance = new crash_handler();
		}
		return instance;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex){
		Utils.textPrint("crash_handler:" + Log.getStackTraceString(ex));
		if(default_handler != null){
			default_handler.uncaughtException(thread, ex);
		}
	}
}
