package com.alvato.andtool;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.alvato.viewtool.MycpManager;
import com.alvato.viewtool.Relaview;

public class QConnect {

	public static Context ctx;
	public static boolean insted;
	public static boolean popReady;
	// may the pop show over this app itself
	public static boolean popinself = false;
	private static QConnect qConnect;
	private static Relaview shownView;
	private Handler mPopHandler = new Handler(Looper.getMainLooper());

	public static QConnect getQConnectInstance() {
		if (qConnect == null) {
			qConnect = new QConnect();
		}
		return qConnect;
	}

	public static QConnect getQConnectInstance(Context context) {
		ctx = context.getApplicationContext();
		new MycpManager(ctx);
		return getQConnectInstance();
	}

	public Handler getmPopHandler() {
		return mPopHandler;
	}

	public static void showads() {
		if (MycpManager.checkShowPolicy() == 2) {
			return;
		}
		Relaview view;
		ImageView[] images;
		if (MycpManager.showType == 2) {
			view = MycpManager.createLargeView();
			images = MycpManager.buildOrderedViews();
		} else {
			view = MycpManager.createSmallView();
			images = MycpManager.buildPageViews();
		}
		if (images == null || images[0] == null) {
			return;
		}
		for (int i = 0; i < images.length; i++) {
			view.addImage(images[i]);
		}
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
		params.gravity = Gravity.CENTER;
		((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).addView(view, params);
		view.startAutoScroll();
		shownView = view;

		PrefStore counterPrefStore = new PrefStore(ctx, "qcptocou");
		counterPrefStore.writeInt("counts", Math.max(counterPrefStore.readIntOrMinusOne("counts"), 0) + 1);
		counterPrefStore.writeLong("lastdisptime", System.currentTimeMillis());
		new PrefStore(ctx, "qcpdisptime").writeString("laidis", (String) images[0].getTag());
	}

	public static void closeads() {
		if (shownView != null) {
			shownView.stopAutoScroll();
			((WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE)).removeView(shownView);
			shownView = null;
		}
	}
}
