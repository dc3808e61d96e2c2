package com.alvato.andtool;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

// opens an ad's link (the "includeUrl" extra)
public class QOuterCPActivity extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String url = getIntent().getStringExtra("includeUrl");
		if (url == null) {
			finish();
			return;
		}
		WebView webView = new WebView(this);
		setContentView(webView);
		webView.loadUrl(url);
	}
}
