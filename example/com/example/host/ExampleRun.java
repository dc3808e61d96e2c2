package com.example.host;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.ViewGroup;

import com.dalvorio.Utils.Pay;
import com.dalvorio.Utils.Utils;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import sdkvendor.VendorServer;

// Runs HostActivity under Robolectric, which stands for the device and the host's manifest,
// against the stand-in servers of stubs/, and prints what came back.
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {

	@Test
	public void run() throws Exception {
		VendorServer server = new VendorServer();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		Bundle metaData = new Bundle();
		metaData.putString("DALVORIO_CHANNEL_KEY", "example-channel-key-0123456789abcdef");
		metaData.putString("DALVORIO_CHANNEL_ID", "1");
		metaData.putString("DALVORIO_PAY_CODE", "gold,P001,1,Gold,6_gem,P002,2,Gem,12");
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = metaData;
		Utils.url_statistics = server.url() + "/api/sts.php?source=m";
		Pay.payAddress = server.url() + "/api/pay.php?source=m&sdk_version=";

		ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).create();
		Utils.url_pay_order = server.url() + "/gate/payment.do";
		Utils.url_pay_status = server.url() + "/gate/orderStatus/";
		HostActivity host = controller.start().resume().get();

		LinkedBlockingQueue<String> answer = new LinkedBlockingQueue<String>();
		host.buyGold((status, message) -> answer.add("pay status " + status + ", message: " + message));
		String payment = null;
		while (payment == null) {
			shadowOf(Looper.getMainLooper()).idle();
			payment = answer.poll(10, TimeUnit.MILLISECONDS);
		}
		System.out.println(payment);

		host.showAds();
		shadowOf(Looper.getMainLooper()).idle();
		ViewGroup pop = (ViewGroup) ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews().get(0);
		System.out.println("pop pages: " + ((ViewGroup) pop.findViewById(11169813)).getChildCount());
		controller.pause().stop().destroy();
		server.stop();
	}
}
