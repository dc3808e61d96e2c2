package com.alvato.viewtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alvato.andtool.PrefStore;
import com.alvato.andtool.QConnect;
import com.alvato.andtool.QOuterCPActivity;
import com.alvato.pritools.PopDataManager;
import com.alvato.pritools.PopItem;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class PopTest {

	private Application app;
	private WindowManager windowManager;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
		QConnect.getQConnectInstance(app);
		QConnect.popinself = true;
		PopDataManager.getInstance().getItems().clear();
		MycpManager.setShowType(1);
		MycpManager.setMaxCount(3);
		MycpManager.setOrderMode(1);
		MycpManager.setLoopInterval(0);
	}

	@After
	public void tearDown() {
		QConnect.closeads();
	}

	// an ad whose image is in the cache unless cached is false
	private void addItem(String id, int type, int weight, boolean cached) throws Exception {
		if (cached) {
			File dir = new File(app.getFilesDir(), "qumi");
			dir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(dir, id + ".png"));
			Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		}
		PopDataManager.getInstance().getItems().add(new PopItem(id, type, "http://img.example/ads/" + id + ".png",
				"http://ads.example/" + id, weight, "com.example.OPEN_" + id, "content://ads/" + id, "x" + id));
	}

	private List<View> windowViews() {
		return ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
	}

	private Relaview show() {
		QConnect.showads();
		shadowOf(Looper.getMainLooper()).idle();
		return windowViews().isEmpty() ? null : (Relaview) windowViews().get(0);
	}

	private static String tags(Relaview view) {
		String tags = "";
		for (int i = 0; i < view.scrollLayout.getChildCount(); i++) {
			tags += view.scrollLayout.getChildAt(i).getTag();
		}
		return tags;
	}

	// the indicator's page drawn with page__qad_indicator.png, the 20 px dot
	private static int highlighted(Relaview view) {
		int i = 0;
		while (((BitmapDrawable) ((ImageView) view.pageControl.getChildAt(i)).getDrawable()).getBitmap().getWidth() != 20) {
			i++;
		}
		return i;
	}

	private String laidis() {
		return new PrefStore(app, "qcpdisptime").readString("laidis");
	}

	@Test
	public void smallPopPagesFromTheLastShownAndScrollsEveryTenSeconds() throws Exception {
		for (String id : new String[] {"a", "b", "c", "d"}) {
			addItem(id, 1, 25, true);
		}
		new PrefStore(app, "qcpdisptime").writeString("laidis", "b");
		Relaview view = show();
		assertEquals("cda", tags(view));
		assertEquals(3, view.pageControl.getChildCount());
		assertEquals(0, highlighted(view));
		assertEquals("c", laidis());
		assertEquals(1, new PrefStore(app, "qcptocou").readIntOrMinusOne("counts"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertEquals(1, view.scrollLayout.currentPage);
		assertEquals("d", laidis());
		assertEquals(1, highlighted(view));
	}

	@Test
	public void largePopShowsOneImageInTurnOrByWeight() throws Exception {
		addItem("a", 1, 100, true);
		addItem("b", 1, 0, true);
		new PrefStore(app, "qcpdisptime").writeString("laidis", "a");
		MycpManager.setShowType(2);
		Relaview view = show();
		assertEquals("b", tags(view));
		assertNull(view.pageControl);
		QConnect.closeads();

		new PrefStore(app, "qcpdisptime").writeString("laidis", "a");
		MycpManager.setOrderMode(2);
		assertEquals("a", tags(show()));
	}

	private void topTask(String packageName) {
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(packageName, packageName + ".Main");
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Arrays.asList(task));
	}

	@Test
	public void showPolicyBlocksThisAppIgnoredAppsAndTheLoopInterval() throws Exception {
		QConnect.popinself = false;
		new PrefStore(app, "qcptocou").writeInt("counts", 1);
		topTask(app.getPackageName());
		assertEquals(2, MycpManager.checkShowPolicy());
		topTask("com.other.game");
		assertEquals(0, MycpManager.checkShowPolicy());
		MycpManager.getIgnoredApps().add("com.other.game");
		assertEquals(2, MycpManager.checkShowPolicy());
		MycpManager.getIgnoredApps().clear();

		addItem("a", 1, 0, true);
		MycpManager.setLoopInterval(60);
		assertTrue(show() != null);
		QConnect.closeads();
		assertEquals(2, MycpManager.checkShowPolicy());
		assertNull(show());
	}

	@Test
	public void clickOpensTheLinkOrTheAdsOwnAction() throws Exception {
		addItem("a", 1, 0, true);
		addItem("b", 2, 0, true);
		addItem("c", 2, 0, true);
		Intent own = new Intent("com.example.OPEN_c", Uri.parse("content://ads/c"));
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.example";
		info.activityInfo.name = "com.example.Open";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(own, info);

		Relaview view = show();
		view.findViewWithTag("a").performClick();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(QOuterCPActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("http://ads.example/a", started.getStringExtra("includeUrl"));
		assertTrue(windowViews().isEmpty());
		PrefStore clicks = new PrefStore(app, "qcpclick");
		for (int i = 0; i < 500 && clicks.readIntOrMinusOne("a") != 1; i++) {
			Thread.sleep(10);
		}
		assertEquals(1, clicks.readIntOrMinusOne("a"));

		// no activity takes b's action: its link opens
		show().findViewWithTag("b").performClick();
		assertEquals("http://ads.example/b", shadowOf(app).getNextStartedActivity().getStringExtra("includeUrl"));
		assertTrue(windowViews().isEmpty());

		show().findViewWithTag("c").performClick();
		started = shadowOf(app).getNextStartedActivity();
		assertEquals("com.example.OPEN_c", started.getAction());
		assertEquals("content://ads/c", started.getDataString());
		assertEquals("c", started.getStringExtra("id"));
		assertEquals("xc", started.getStringExtra("actionExtra"));
	}

	@Test
	public void closeButtonClosesThePopAndTheLinkPageLoadsItsUrl() throws Exception {
		addItem("a", 1, 0, true);
		ViewGroup container = (ViewGroup) show().getChildAt(0);
		container.getChildAt(container.getChildCount() - 1).performClick();
		assertTrue(windowViews().isEmpty());

		Intent intent = new Intent(app, QOuterCPActivity.class).putExtra("includeUrl", "http://ads.example/a");
		QOuterCPActivity page = Robolectric.buildActivity(QOuterCPActivity.class, intent).create().get();
		WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals("http://ads.example/a", shadowOf(webView).getLastLoadedUrl());
		assertTrue(Robolectric.buildActivity(QOuterCPActivity.class).create().get().isFinishing());
	}

	private static MotionEvent touch(int action, float x, float y) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
	}

	@Test
	public void draggableImageMovesItsWindowAndClicksOnAStillRelease() {
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(40, 40,
				WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, 0, PixelFormat.TRANSLUCENT);
		DraggableImageView image = new DraggableImageView(app, windowManager, params);
		final int[] clicks = {0};
		image.setOnClickListener(v -> clicks[0]++);
		windowManager.addView(image, params);
		shadowOf(Looper.getMainLooper()).idle();
		Rect frame = new Rect();
		image.getWindowVisibleDisplayFrame(frame);

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 10));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 60, 80));
		assertEquals(50, params.x);
		assertEquals(70 - frame.top, params.y);
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 60, 80));
		assertEquals(0, clicks[0]);

		image.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 60, 80));
		image.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, 63, 83));
		assertEquals(1, clicks[0]);
		windowManager.removeView(image);
	}

	@Test
	public void noItemsShowNothingAndUncachedImagesAreLeftOut() throws Exception {
		assertNull(show());
		assertFalse(QConnect.popReady);
		addItem("a", 1, 0, true);
		addItem("b", 1, 0, false);
		addItem("c", 1, 0, true);
		assertEquals("ac", tags(show()));
	}
}
