package com.dalvorio.Utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import sdkvendor.VendorServer;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	private static final String LONG_KEY = "0123456789abcdef0123456789abcdef";
	private VendorServer server;
	private final BlockingQueue<Object[]> results = new LinkedBlockingQueue<Object[]>();
	private final DalvorioListener listener = (status, message) -> results.add(new Object[] {status, message});

	@Before
	public void setUp() throws Exception {
		server = new VendorServer();
		Utils.enablePay = true;
		Utils.isLogin = true;
		Cocos2dxGLSurfaceView.payBacks.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	// the host app: its meta-data, then Dalvorio.init in its onCreate
	private void init(String channelKey) {
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Bundle metaData = new Bundle();
		metaData.putString("DALVORIO_CHANNEL_KEY", channelKey);
		metaData.putString("DALVORIO_CHANNEL_ID", "7");
		metaData.putString("DALVORIO_PAY_CODE", "gold,P001,1,Gold,6_gem,P002,2,Gem,12_free,P003,3,,0");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		Utils.url_statistics = server.url() + "/api/sts.php?source=m";
		Pay.payAddress = server.url() + "/api/pay.php?source=m&sdk_version=";
		Dalvorio.init(Robolectric.buildActivity(Activity.class).create().get());
		Utils.url_pay_order = server.url() + "/gate/payment.do";
		Utils.url_pay_status = server.url() + "/gate/orderStatus/";
	}

	// waits for an answer, running the main looper meanwhile
	private static <T> T await(BlockingQueue<T> queue) throws InterruptedException {
		for (int i = 0; i < 1000; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T result = queue.poll(10, TimeUnit.MILLISECONDS);
			if (result != null) {
				return result;
			}
		}
		throw new AssertionError("no answer");
	}

	private void pays(String payId, int status, String message) throws InterruptedException {
		Dalvorio.pay(payId, "", listener);
		assertArrayEquals(new Object[] {status, message}, await(results));
	}

	@Test
	public void initReadsTheHostAndAppliesTheLoginSettings() throws Exception {
		server.setSettings(LONG_KEY, "01");
		init(LONG_KEY);
		assertEquals(LONG_KEY, Utils.zhuque_channel_key);
		assertEquals("7", Utils.zhuque_channel_id);
		assertEquals("Mobiemm", Pay.pay_class_name);
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof crash_handler);
		for (int i = 0; i < 500 && Utils.enablePay; i++) {
			Thread.sleep(10);
		}
		Map<String, String> login = server.logins.get(0);
		assertEquals(LONG_KEY, login.get("channel_key"));
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), login.get("package_name"));
		assertEquals(Utils.screen_width, login.get("screen_width"));
		pays("gold", Dalvorio.DALVORIO_FAILED, "L pay failed.");
	}

	@Test
	public void payAnswersByTheOrderAndItsPayCode() throws Exception {
		init("short");
		pays("gold", Dalvorio.DALVORIO_FAILED, "order placed");
		assertTrue(server.payRecords.isEmpty());

		server.setOrdersPaid(true);
		pays("gem", Dalvorio.DALVORIO_SUCCESS, "order placed");
		for (int i = 0; i < 500 && server.payRecords.isEmpty(); i++) {
			Thread.sleep(10);
		}
		Map<String, String> record = server.payRecords.get(0);
		assertEquals("Mobiemm", record.get("pay_type"));
		assertEquals("P002", record.get("pay_code"));
		assertEquals("Gem", record.get("item_name"));
		assertEquals("12", record.get("item_price"));

		server.setOrdersPaid(false);
		pays("free", Dalvorio.DALVORIO_FAILED, "amount and subject are needed");
		pays("coin", Dalvorio.DALVORIO_FAILED, "Paycodecoinnot exist.");
		pays("exit", Dalvorio.DALVORIO_NO_EXIST, "exit");
		Dalvorio.pay("gold", "", listener);
		Dalvorio.pay("gold", "", listener);
		assertArrayEquals(new Object[] {Dalvorio.DALVORIO_FAILED, "A payment is processing."}, results.poll());
		await(results);
	}

	@Test
	public void gamePayReachesPayBackActionThroughTheEngine() throws Exception {
		init("short");
		Utils.pay_class_name = "Stat";
		Utils.payDobilling("Stat", "P001", "1", "Gold", "6");
		assertArrayEquals(new String[] {"1", "P001"}, await(Cocos2dxGLSurfaceView.payBacks));
		Utils.pay_class_name = "Share";
		Utils.payDobilling("Share", "P001", "1", "Gold", "6");
		assertArrayEquals(new String[] {"1", "0"}, await(Cocos2dxGLSurfaceView.payBacks));
		Utils.pay_class_name = "Nothing";
		Utils.payDobilling("Nothing", "P001", "1", "Gold", "6");
		assertArrayEquals(new String[] {"0", "P001"}, await(Cocos2dxGLSurfaceView.payBacks));

		Pay.init("", false);
		Pay.payDobilling("Pay", "coin", "", "", "");
		assertArrayEquals(new String[] {"2", "Paycodecoinnot exist."}, await(Cocos2dxGLSurfaceView.payBacks));
	}

	@Test
	public void lifecycleReachesThePayChannel() {
		init("short");
		ShadowLog.clear();
		Dalvorio.pause();
		Dalvorio.resume();
		Dalvorio.destroy();
		ArrayList<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Dalvorio")) {
			messages.add(item.msg);
		}
		assertEquals("[Utils.Mobiemm.pause(), Utils.Mobiemm.resume(), Utils.Mobiemm.destory()]", messages.toString());
	}

	@Test
	public void helpers() throws Exception {
		assertEquals("", Utils.get(server.url() + "/nothing"));
		assertEquals("", Utils.post(server.url() + "/nothing", new ArrayList<>()));
		Utils.url_pay_order = server.url() + "/gate/payment.do";
		String[] refused = Utils.pay_order("", "Gold", "", "P001");
		assertEquals("0", refused[1]);
		assertEquals("", refused[2]);
		Utils.url_pay_order = server.url() + "/api/pay.php";
		assertArrayEquals(new String[] {"", "", "", ""}, Utils.pay_order("", "Gold", "6", "P001"));

		assertEquals(20, Utils.getNumberOrder(20).length());
		assertEquals("900150983cd24fb0d6963f7d28e17f72", Utils.MD5("abc"));
		assertEquals("1x2x", Utils.eregi_replace("ABC", "x", "1abc2Abc"));
		assertEquals("1abc2", Utils.eregi_replace("d", "x", "1abc2"));

		Utils.loginSetting("10");
		assertTrue(Utils.enableMG);
		assertTrue(Utils.enablePay);
		assertTrue(Utils.isLogin);
		Utils.loginSetting("");
		assertFalse(Utils.isLogin);
	}
}
