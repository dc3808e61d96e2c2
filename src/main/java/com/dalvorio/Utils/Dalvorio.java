package com.dalvorio.Utils;

import android.app.Activity;

/**
 * This class is to be used to trigger payment process.
 * 
 * The general program flow should be:
 * <ol type="A">
 * <li>Initialize SDK in your activity's onCreate() method:
 * {@link #init(Activity)}
 * <li>In your activity's onResume() method:
 * <ul>
 * <li>If it is the first time onResume() being called, no action needed.
 * <li>Otherwise, {@link #resume()}
 * </ul>
 * <li>When you need to trigger payment, provide the required information and a
 * listener: {@link #pay(String, String, DalvorioListener)}. The process will be
 * carried out inside a separate thread. You will get the final payment status
 * via the listener.
 * <li>In your activity's onPause() method, invoke {@link #pause()}.
 * <li>In your activity's onDestroy() method, invoke {@link #destroy()}.
 * </ol>
 * 
 */
public class Dalvorio {

	/**
	 * Payment finished with success.
	 */
	public static final int DALVORIO_SUCCESS = 1;

	/**
	 * Payment cancelled by user.
	 */
	public static final int DALVORIO_CANCEL = 0;

	/**
	 * Payment failed.
	 */
	public static final int DALVORIO_FAILED = 2;
	
	public static final int DALVORIO_NO_EXIST = 3;

	/**
	 * volatile so that the flag cleared on the payment thread, inside the wrapper listener, is
	 * seen by later pay() calls on other threads.
	 */
	private static volatile boolean isPaying = false;

	public static void destroy() {
		
		
		Pay.destory();
	}

	/**
	 * Initialize SDK. This must be called once in your Activity onCreate()
	 * method.
	 * 
	 * @param activity
	 *            A valid Activity instance.
	 */
	public static void init(Activity activity) {
		
		Utils.init(activity, "cn", "", "");
		Pay.init("", true);
	}

	/**
	 * Pause SDK. This must be called once in your Activity onPause() method.
	 */
	public static void pause() {
		Pay.pause();
	}

	/**
	 * Trigger a payment. Only one payment can be processed at a time.
	 * 
	 * @param productName
	 *            Product name.
	 * @param productPrice
	 *            Product price.
	 * @param l
	 *            Listener for the result.
	 */
	public static void pay(final String productName, final String productPrice,
			final DalvorioListener l) {
		// A second payment is turned away while one is running. Only the new listener gets
		// DALVORIO_FAILED; the running payment is left alone.
		if (isPaying) {
			if (l != null) {
				l.onProcessFinish(DALVORIO_FAILED, "A payment is processing.");
			}
			return;
		}

		// The wrapper clears the busy flag before the caller's listener runs, so that listener can
		// start another payment. With a null listener the flag is still cleared.
		final DalvorioListener tempListener = new DalvorioListener() {
			@Override
			public void onProcessFinish(int result, String errMsg) {
				isPaying = false;
				if (l != null) {
					l.onProcessFinish(result, errMsg);
				}
			}
		};

		// Set before the thread starts, so a pay() call made in the meantime is turned away.
		isPaying = true;
		// Pay.pay runs on a new thread, so pay() returns at once.
		new Thread(new Runnable() {
			public void run() {
				Pay.pay(productName, productPrice, tempListener);
			}
		}).start();
	}

	/**
	 * Resume SDK. This must be called every time your Activity's onResume()
	 * method is called, except for the first time.
	 */
	public static void resume() {

		Pay.resume();
	}

}
