package com.alvato.pritools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alvato.andtool.QConnect;
import com.alvato.andtool.QOuterCPActivity;

public class ActionLauncher {

	// starts the ad's own action; when no activity takes it, opens its link
	public static void launch(String id, String actionKey, String actionValue, String linkUrl, String actionExtra) {
		Context context = QConnect.ctx;
		Intent intent = new Intent(actionKey);
		if (actionValue != null && !actionValue.equals("")) {
			intent.setData(Uri.parse(actionValue));
		}
		intent.putExtra("id", id);
		intent.putExtra("actionExtra", actionExtra);
		if (context.getPackageManager().resolveActivity(intent, 0) == null) {
			intent = new Intent(context, QOuterCPActivity.class);
			intent.putExtra("includeUrl", linkUrl);
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
		QConnect.closeads();
	}
}
