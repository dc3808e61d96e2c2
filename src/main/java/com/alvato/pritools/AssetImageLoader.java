package com.alvato.pritools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

public class AssetImageLoader {

	// a bitmap from the app's assets, null when it cannot be read
	public static Bitmap loadImage(Context context, String name) {
		try {
			InputStream in = context.getAssets().open(name);
			Bitmap bitmap = BitmapFactory.decodeStream(in);
			in.close();
			return bitmap;
		} catch (IOException e) {
			return null;
		}
	}
}
