package com.dalvorio.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class zhuque_statistics {

	/**
	 * Logs in to the statistics server; its answer is the settings for Utils.loginSetting.
	 */
	public static void login(){
		Utils.textPrint("Utils.zhuque_statistics.login()");

		new Thread(new Runnable() {
			@Override
			public void run() {
				Utils.loginSetting(Utils.post(Utils.url_statistics, device_params()));
			}
		}).start();
	}

	/**
	 * The device fields that the statistics server keeps.
	 */
	static List<NameValuePair> device_params(){
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		try {
			params.add(new BasicNameValuePair("channel_key", Utils.zhuque_channel_key));
			params.add(new BasicNameValuePair("package_name", Utils.package_name));
			params.add(new BasicNameValuePair("android_id", Utils.android_id));
			params.add(new BasicNameValuePair("device_imei", Utils.device_imei));
			params.add(new BasicNameValuePair("device_model", Utils.device_model));
			params.add(new BasicNameValuePair("device_brand", URLEncoder.encode(Utils.device_brand, "UTF-8")));
			params.add(new BasicNameValuePair("device_board", URLEncoder.encode(Utils.device_board, "UTF-8")));
			params.add(new BasicNameValuePair("device_manufacturer", URLEncoder.encode(Utils.device_manufacturer, "UTF-8")));
			params.add(new BasicNameValuePair("device_os", Utils.device_os));
			params.add(new BasicNameValuePair("device_version", Utils.device_version));
			params.add(new BasicNameValuePair("local_country", Utils.local_country));
			params.add(new BasicNameValuePair("local_language", Utils.local_language));
			params.add(new BasicNameValuePair("local_timezone", Utils.local_timezone));
			params.add(new BasicNameValuePair("network_type", Utils.network_type));
			params.add(new BasicNameValuePair("network_country_iso", Utils.network_country_iso));
			params.add(new BasicNameValuePair("network_operator", Utils.network_operator));
			params.add(new BasicNameValuePair("network_operator_name", Utils.network_operator_name));
			params.add(new BasicNameValuePair("network_mac", Utils.network_mac));
			params.add(new BasicNameValuePair("network_ip", Utils.network_ip));
			params.add(new BasicNameValuePair("phone_type", Utils.phone_type));
			params.add(new BasicNameValuePair("phone_imsi", Utils.phone_imsi));
			params.add(new BasicNameValuePair("phone_tel", Utils.phone_tel));
			params.add(new BasicNameValuePair("sim_country_iso", Utils.sim_country_iso));
			params.add(new BasicNameValuePair("sim_operator", Utils.sim_operator));
			params.add(new BasicNameValuePair("sim_operator_name", Utils.sim_operator_name));
			params.add(new BasicNameValuePair("sim_number", Utils.sim_number));
			params.add(new BasicNameValuePair("sim_state", Utils.sim_state));
			params.add(new BasicNameValuePair("screen_width", Utils.screen_width));
			params.add(new BasicNameValuePair("screen_height", Utils.screen_height));
			params.add(new BasicNameValuePair("screen_density", Utils.screen_density));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}
}
