package com.example.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.alvato.andtool.QConnect;
import com.alvato.pritools.PopDataManager;
import com.alvato.pritools.PopItem;
import com.dalvorio.Utils.Dalvorio;
import com.dalvorio.Utils.DalvorioListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// A host app of both libraries: its manifest declares DALVORIO_CHANNEL_KEY, DALVORIO_CHANNEL_ID and DALVORIO_PAY_CODE.
public class HostActivity extends Activity {

	private boolean resumedOnce;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Dalvorio.init(this);
	}

	protected void onResume() {
		super.onResume();
		if (resumedOnce) {
			Dalvorio.resume();
		}
		resumedOnce = true;
	}

	protected void onPause() {
		super.onPause();
		Dalvorio.pause();
	}

	protected void onDestroy() {
		super.onDestroy();
		Dalvorio.destroy();
	}

	// pays for the pay code "gold" of DALVORIO_PAY_CODE
	public void buyGold(DalvorioListener listener) {
		Dalvorio.pay("gold", "6", listener);
	}

	// shows the ad pop with two ads, whose images the app has put in the image cache
	public void showAds() throws IOException {
		QConnect.getQConnectInstance(this);
		QConnect.popinself = true;
		File cache = new File(getFilesDir(), "qumi");
		cache.mkdirs();
		PopDataManager.getInstance().getItems().clear();
		for (int id = 1; id <= 2; id++) {
			FileOutputStream out = new FileOutputStream(new File(cache, "ad" + id + ".png"));
			Bitmap image = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
			// a plain colour a page, blue and green, for the ad's own image
			image.eraseColor(id == 1 ? 0xFF1E88E5 : 0xFF43A047);
			image.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			PopDataManager.getInstance().getItems().add(new PopItem("ad" + id, 1,
					"http://img.example/ad" + id + ".png", "http://ads.example/ad" + id, 50, "", "", ""));
		}
		QConnect.showads();
	}
}
