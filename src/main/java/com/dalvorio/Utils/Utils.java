/*
 * Collects device, network and channel details at start-up into shared static fields, runs toasts
 * and billing calls through one handler, and talks to an order server over HTTP. init must run
 * first with an Activity, because the handler, the toasts and the lookups read the main_activity
 * and main_context set there. A payment request goes from payDobilling, which records the item in
 * the pay_* fields, to the handler, which finds a billing class by name through reflection and
 * calls its static payDobilling; if that lookup fails, the failure is reported through the native
 * payBackAction. pay_order and pay_search build GET requests through get, parse the JSON replies,
 * and share the last order id through order_id. The remaining methods are small helpers for
 * meta-data, order numbers, hashing, regex replacement and logging.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.security.NoSuchAlgorithmException;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

	/**
	 * Built when the class loads, with no Looper given, so it binds to the Looper of the thread
	 * that first touches Utils, and every message runs on that thread in order. Code 3333 shows a
	 * long toast and 9999 runs the reflective billing call; any other code is ignored.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 3333: { // 显示提示文字
				String text = msg.getData().getString("text");
				// Reads main_activity, so a text posted before init has set it has no Activity to
				// show on.
				Toast.makeText(Utils.main_activity, text, Toast.LENGTH_LONG).show();
			}
				break;
			case 9999: { // 调用支付类的 payDobilling
				textPrint("MESSAGE_WHAT_TYPE.pay_billing");
				String str_pay = msg.getData().getString("str_pay");
				String str_code = msg.getData().getString("str_code");
				String str_billing = msg.getData().getString("str_billing");
				String str_name = msg.getData().getString("str_name");
				String str_price = msg.getData().getString("str_price");
				// The target method must declare exactly five String parameters, or getMethod
				// throws NoSuchMethodException.
				Class<?>[] types = new Class[] {String.class, String.class, String.class, String.class, String.class};
				
				// The simple name is appended to this package, so pay_class_name "Foo" resolves to
				// com.dalvorio.Utils.Foo.
				String class_name = "com.dalvorio.Utils." + Utils.pay_class_name;
				Class<?> clsPlayer;
				Method method = null;
				boolean pay_init_success = false;
				try {
					// Either caught exception leaves method null, which leads to the failure
					// branch below.
					clsPlayer = Class.forName(class_name);
					method = clsPlayer.getMethod("payDobilling", types);
				} catch (ClassNotFoundException e) {
					textPrint("找不到支付类：" + class_name);
					e.printStackTrace();
				} catch (NoSuchMethodException e) {
					textPrint("找不到支付函数：payDobilling");
					e.printStackTrace();
				}
				
				if (null != method){
					pay_init_success = true;
					try {
						// The receiver is null, so the target must be a static method. Exceptions
						// thrown by the call are only printed, and because pay_init_success is
						// already true, no failure callback follows them.
						method.invoke(null, Utils.pay_class_name, str_code, str_billing, str_name, str_price);
					} catch (IllegalArgumentException e) {
						e.printStackTrace();
					} catch (IllegalAccessException e) {
						e.printStackTrace();
					} catch (InvocationTargetException e) {
						e.printStackTrace();
					}
				}
				
				// Reached only when the class or the method could not be found: the game gets
				// result "0" with the request's code, and a short toast appears.
				if(!pay_init_success){
					// 支付失败通知游戏
					payBackAction("0", str_code);
					Toast.makeText(main_context, "支付接口初始化失败", Toast.LENGTH_SHORT).show();
				}
			}
				break;
			default:
				break;
			}
			// Returning true marks the message as handled for every code, including unknown ones.
			return true;
		}
	});
	
	/**
	 * Always posts a toast, whatever is_debug says, and also logs the text when isTextPrint is
	 * set.
	 */
	public static void release_text(String text){
		textPrint(text);
		Message msg = mHandler.obtainMessage();
		msg.what = 3333;
		Bundle bundle = new Bundle();
		bundle.putString("text", text);
		msg.setData(bundle);
		mHandler.sendMessage(msg);	
	}
	
	/**
	 * Toasts only while is_debug is true; init clears is_debug when the channel key is longer than
	 * 30 characters, and from then on the text is only logged.
	 */
	public static void view_text(String text){
		if(is_debug){
			Message msg = mHandler.obtainMessage();
			msg.what = 3333;
			Bundle bundle = new Bundle();
			bundle.putString("text", text);
			msg.setData(bundle);
			mHandler.sendMessage(msg);	
		}else{
			textPrint(text);
		}
	}
	
	/**
	 * Reads position flags from the string. "11" sets enableMG true and enablePay false, and "01"
	 * only sets enablePay false. An empty string sets isLogin false, and null changes nothing.
	 * Each flag is only ever moved one way here, so a later "0" does not undo an earlier "1".
	 */
	public static void loginSetting(String login){
		if(login != null){
			if(login.equals("")){
				isLogin = false;
			}
			int count =  login.length();
			if(count > 0){
				if(login.substring(0, 1).equals("1")){
					enableMG = true;
				}
			}
			if(count > 1){
				if(login.substring(1, 2).equals("1")){
					enablePay = false;
				}
			}
		}
	}

	/**
	 * Connection timeout in milliseconds; only get applies it, post does not.
	 */
	private static final int REQUEST_TIMEOUT = 10 * 1000;// 设置请求超时10秒钟
	/**
	 * Read timeout in milliseconds, also applied only by get.
	 */
	private static final int SO_TIMEOUT = 10 * 1000; // 设置等待数据超时10秒钟

	public static int ProvidersId; // 运营商id
	public static String ProvidersName; // 运营商名称
	public static String IMSI; // IMSI
	public static TelephonyManager telephonyManager;

	/**
	 * Declared native, so it works only once a native library that provides it has been loaded.
	 */
	public native static void payBackAction(String Json, String Billing);

	public static Context main_context;
	public static Activity main_activity;
	public static Activity web_activity;

	static public String sdk_version	= "1.0";
	static public String platform_id	= "";
	static public String product_id		= "";
	static public String channel_id 	= "alipay_wap";
	static public String pay_class_name	= "";

	static public String lang_id	= "cn";
	static public String user_name	= "";

	/**
	 * Stored without a scheme; init prepends one to this and url_pay_status.
	 */
	static public String url_pay_order		= "pay.sdkvendor.example/gate/payment.do";
	static public String url_pay_status		= "pay.sdkvendor.example/gate/orderStatus/";
	static public String url_statistics		= "http://localhost/api/sts.php?source=m";
	static public String url_moregame		= "moregame.sdkvendor.example/api/mg.php?source=m";
	static public String url_ggao			= "ggao.sdkvendor.example/api/ggao.php?source=m";
    
	/**
	 * Last order id returned by pay_order; pay_search falls back to it when given an empty order.
	 */
	static private String order_id = "";

	// 设备识别码
	static public String MAC = "unknown";
	static public String zhuque_channel_key = "";
	static public String zhuque_channel_id	= "";
	static public String package_name	= "";				// 渠道包名
	static public String android_id 	= "";				// 设备识别码
	static public String device_id 		= "";				// 设备唯一识别码
	static public String device_imei 	= "";				// 设备国际移动设备身份码
	static public String device_name 	= "";				// 设备名称 Google Nexus 7
	static public String device_brand 	= "";				// 设备品牌 google
	static public String device_model	= "";				// 设备型号 Nexus 7
	static public String device_board 	= "";				// 设备主板 tegra3
	static public String device_manuid 	= "";				// 设备制造商唯一识别码
	static public String device_manufacturer 	= "";		// 设备制造商名称 asus
	static public String device_os		= "";				// 操作系统
	static public String device_version	= ""; 				// 操作系统版本 4.2.1

	// 网络信息
	static public String network_type	= "";				// 网络类型
	static public String network_mac 	= ""; 				// 网卡mac地址
	static public String network_ip		= "";				// 网络地址
	static public String network_carrier		= "";		// 网络运营商
	static public String network_country_iso	= "";		// 网络国家
	static public String network_operator 		= "";		// 网络运营商代码
	static public String network_operator_name 	= "";		// 网络运营商名称

	// 系统语言信息
	static public String local_cell			= "";			// 手机卡
	static public String local_country 		= "";			// 系统语言对应国家
	static public String local_language	 	= "";			// 系统语言
	static public String local_timezone	 	= "";			// 系统时区

	// 手机硬件信息
	static public String phone_type	= "";
	static public String phone_imsi	= "";					// 手机卡国际移动用户识别码
	static public String phone_tel 	= "";					// 手机卡电话号码
	static public String phone_country_iso = "";

	// 手机卡
	static public String sim_country_iso = "";
	static public String sim_operator = "";
	static public String sim_operator_name	= "";
	static public String sim_number	= "";
	static public String sim_state	= "";

	// 屏幕信息
	static public String screen_width 	= "";
	static public String screen_height 	= "";	
	static public String screen_density	= "";

	// 支付信息
	static public String pay_type		= "";
	static public String pay_billing 	= "";				// 计费点
	static public String pay_code		= "";				// 支付code
	static public String pay_item_name	= "";				// 付费道具/计费点
	static public String pay_item_price	= "";				// 付费道具价格/计费点价格

	// 是否调试模式
	static public boolean is_debug	= true;

	// 是否demo模式
	static public boolean isDemo				= false;
	static public boolean isTextPrint			= true;
	static public String[] myImei = new String[]{ "860311027391242", "864895020464150", "356222053785580", 
		  "865316029577073", "99000505193150", "354960059721560" };
	public static boolean isLogin = true;
	public static boolean enableMG = false;
	public static boolean enablePay = true;
	/**
	 * Records the item in the shared pay_* fields, then posts message 9999 carrying all five
	 * arguments. The class lookup and the call run later on the handler's thread, not on the
	 * caller's thread.
	 */
	public static void payDobilling(String str_pay, String str_code,
			String str_billing, String str_name, String str_price) {
		textPrint("Utils.payDobilling("+ str_pay + "," + str_billing + "," + str_code + "," + str_name + "," + str_price + ")");
		Utils.pay_type 		= Utils.pay_class_name;
		Utils.pay_billing 	= str_billing;
		Utils.pay_code  	= str_code;
		Utils.pay_item_name	= str_name;
		Utils.pay_item_price= str_price;

		Message msg = mHandler.obtainMessage();
		msg.what = 9999;
		Bundle bundle = new Bundle();
		bundle.putString("str_pay", str_pay);
		bundle.putString("str_billing", str_billing);
		bundle.putString("str_code", str_code);
		bundle.putString("str_name", str_name);
		bundle.putString("str_price", str_price);
		msg.setData(bundle);
		mHandler.sendMessage(msg);	
	}

	/**
	 * 重置支付信息
	 */
	public static void resettingPay() {
		// Clears the item fields but leaves pay_type as it was.
		Utils.pay_billing 		= "";
		Utils.pay_code  		= "";
		Utils.pay_item_name		= "";
		Utils.pay_item_price	= "";
	}

	/**
	  * 初始化
	  */
	public static void init(final Activity activity, String lang, String platform, String product) {
		// Later helpers, the handler's toasts and get_intenet_info read these static references,
		// so this must run before them.
		Utils.main_activity = activity;
		Utils.main_context	= activity;
		Utils.platform_id 	= platform;
		Utils.product_id  	= product;
		Utils.lang_id		= lang;

		telephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null; it is turned into "" so the startsWith checks below
		// cannot throw.
		IMSI = telephonyManager.getSubscriberId();
		if (IMSI == null) {
			IMSI = "";
		}

		// The leading five digits choose ProvidersId 1, 2 or 3, so "46001…" gives 2. Any other
		// prefix, the empty one included, falls back to 1 and clears IMSI.
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")
				|| IMSI.startsWith("46007")) {
			/*
			 * 中国移动 46000 46002 46007
			 */
			ProvidersId = 1;
			ProvidersName = "中国移动";
		} else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
			/*
			 * 中国联通 46001 46006
			 */
			ProvidersId = 2;
			ProvidersName = "中国联通";
		} else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
			ProvidersId = 3;
			ProvidersName = "中国电信";
		} else {
			ProvidersId = 1;
			ProvidersName = "中国移动";
			IMSI = "";
		}

		textPrint("Utils.init.IMSI:" + IMSI);
		textPrint("Utils.init.ProvidersId:" + ProvidersId);
		textPrint("Utils.init.ProvidersName:" + ProvidersName);

		// The branches differ only in lang_id: "en" stays "en", and any other value becomes "cn".
		// Both prepend the same prefix to the two payment URLs.
		if(lang_id.equals("en")){
			lang_id	= "en";
			url_pay_order = "http://m"+url_pay_order;
			url_pay_status = "http://m"+url_pay_status;
		}else{
			lang_id	= "cn";
			url_pay_order = "http://m"+url_pay_order;
			url_pay_status = "http://m"+url_pay_status;
		}

		// The device id becomes user_name, which pay_order sends as the account parameter.
		user_name = telephonyManager.getDeviceId();

		textPrint("Utils.init().lang_id:" + lang_id + ")");
		textPrint("Utils.init().platform_id:" + platform_id + ")");
		textPrint("Utils.init().product_id:" + product_id + ")");
		textPrint("Utils.init().user_name:" + user_name + ")");


		// A missing manager, a null address, an empty address or any exception leaves MAC as
		// "unknown".
		try {
			WifiManager wifi = (WifiManager) main_context.getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi.getConnectionInfo();
			MAC = info.getMacAddress();
			if (MAC == null || MAC.equals("")) {
				MAC = "unknown";
			}
		} catch (Exception exception) {
			MAC = "unknown";
		}

		// If metaData is null or a lookup throws, the exception is caught, a toast appears, and
		// the channel fields keep their earlier values. The id is read as a string first and then
		// as an int with default 0, so a numeric entry gives its digits and a missing one gives
		// "0".
		try {
			ApplicationInfo info = activity.getPackageManager().getApplicationInfo(activity.getPackageName(),PackageManager.GET_META_DATA);
			String zhuque_channel_key_temp = info.metaData.getString("DALVORIO_CHANNEL_KEY");
			if (zhuque_channel_key_temp != null) {
				zhuque_channel_key = zhuque_channel_key_temp;
			}
			String zhuque_channel_id_temp = info.metaData.getString("DALVORIO_CHANNEL_ID");
			if (zhuque_channel_id_temp != null) {
				zhuque_channel_id = zhuque_channel_id_temp;
			}else{
				zhuque_channel_id = String.valueOf(info.metaData.getInt("DALVORIO_CHANNEL_ID",0));	
			}
			textPrint( "zhuque_channel_key:" + zhuque_channel_key + "\n" + "zhuque_channel_id:" + zhuque_channel_id);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(activity, "zhuque_channel_key is nothing!", Toast.LENGTH_SHORT).show();
		}

		// 包名
		package_name 		= main_context.getPackageName();
		android_id 			= Settings.System.getString(activity.getContentResolver(),Settings.Secure.ANDROID_ID); 
		device_id 			= telephonyManager.getDeviceId(); 
		device_imei 		= telephonyManager.getDeviceId(); 
		device_model		= Build.MODEL;
		device_brand		= Build.BRAND;
		device_board		= Build.BOARD;
		device_manufacturer = Build.MANUFACTURER;
		device_os			= "android";
		device_version		= Build.VERSION.RELEASE;

		local_country		= Locale.getDefault().getCountry();
		local_language		= Locale.getDefault().getLanguage();
		local_timezone		= TimeZone.getDefault().getID();

		network_type		= String.valueOf(telephonyManager.getNetworkType()); 
		network_country_iso	= telephonyManager.getNetworkCountryIso();
		network_operator 	= telephonyManager.getNetworkOperator();
		network_operator_name = telephonyManager.getNetworkOperatorName();
		network_mac			= ""; 
		network_ip			= "";

		phone_type 			= String.valueOf(telephonyManager.getPhoneType()); 
		phone_imsi 			= telephonyManager.getSubscriberId(); 
		phone_tel 			= ""; 

		sim_country_iso		= telephonyManager.getSimCountryIso();
		sim_operator		= telephonyManager.getSimOperator();
		sim_operator_name	= telephonyManager.getSimOperatorName();
		sim_number			= telephonyManager.getSimSerialNumber();
		sim_state			= String.valueOf(telephonyManager.getSimState()); 

		screen_width		= ""; 
		screen_height 		= "";	
		screen_density	= "";

		// Width and height are in pixels; density is the display's scale factor, written as a
		// decimal string.
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width 		= String.valueOf(dm.widthPixels);
		screen_height 		= String.valueOf(dm.heightPixels);
		screen_density 		= String.valueOf(dm.density);

		// mac address
		get_intenet_info();

		// Only a channel key longer than 30 characters turns off the debug toasts and calls the
		// two helpers; a shorter or missing key keeps debug mode on.
		if(zhuque_channel_key.length() > 30){
			is_debug = false;
		
			crash_handler.getInstance();
			zhuque_statistics.login();
		}
		
	}

	/**
	 * Guards against a null manager and null connection info. The IP is stored as the decimal
	 * string of WifiInfo's packed integer, not in dotted form.
	 */
	public static void get_intenet_info(){
		WifiManager wifiManager = (WifiManager) main_context .getSystemService(Context.WIFI_SERVICE); 
		WifiInfo wifiinfo = wifiManager == null ? null : wifiManager.getConnectionInfo(); 
		if (wifiinfo != null) { 
			network_mac = wifiinfo.getMacAddress(); 
			network_ip = Integer.toString(wifiinfo.getIpAddress());
		}
	}

	/**
	 * 获取包名、版本名和版本号
	 * 
	 * @return {包名, versionName, versionCode}，失败时返回 null
	 */
	public static String[] getPackageInfo() {
		// Any exception, including one thrown before init has set main_context, makes this return
		// null, so callers must check for it.
		String[] package_info = null;
		try {
			String packageName = main_context.getPackageName();
			package_info = new String[] { packageName,
					main_context.getPackageManager().getPackageInfo(packageName, 0).versionName,
					String.valueOf(main_context.getPackageManager().getPackageInfo(packageName, 0).versionCode) };
		} catch (Exception e) {
		}
		return package_info;
	}

	public static String getUserName() {
		if (user_name == "") {
			textPrint("Utils.init()用户名获取失败！");
			Toast.makeText(main_context, "用户名获取失败！", Toast.LENGTH_SHORT).show();
		}
		return user_name;
	}

	/**
	 * 读取 meta-data 中的整数值，读取失败时返回 0
	 */
	public static int get_int_value(String key) {
		// A missing key also yields 0, through Bundle.getInt's default, so a stored zero cannot be
		// told apart from no entry. A null metaData throws, and that exception is caught here as
		// well.
		int value = 0;
		try {
			value = main_context.getPackageManager().getApplicationInfo(main_context.getPackageName(),
					PackageManager.GET_META_DATA).metaData.getInt(key);
			textPrint("Utils.get_int_value:" + key + "=" + value);
		} catch (Exception e) {
			textPrint("Utils.get_int_value:" + key + " is nothing!");
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 读取 meta-data 中的字符串值，不是字符串时按整数读取
	 */
	public static String get_string_value(String key) {
		// A string entry is returned as it is, a numeric entry as its digits, and a missing key as
		// "0"; only an exception leaves "". The log line prints the raw string lookup, which is
		// null for numeric entries.
		String value = "";
		try {
			ApplicationInfo info = main_context.getPackageManager().getApplicationInfo(main_context.getPackageName(),
					PackageManager.GET_META_DATA);
			String value_temp = info.metaData.getString(key);
			if (value_temp != null) {
				value = value_temp;
			} else {
				value = String.valueOf(info.metaData.getInt(key, 0));
			}
			textPrint("Utils.get_string_value:" + key + "=" + value_temp);
		} catch (Exception e) {
			textPrint("Utils.get_string_value:" + key + " is nothing!");
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * 生成不带横线的 UUID 订单号
	 */
	public static String get_order() {
		// A random UUID with its dashes removed leaves 32 hex characters.
		return UUID.randomUUID().toString().replace("-", "");
	}
	
	/**
	 * 支付定单
	 * 
	 * @return {message, code, orderId, url}
	 */
	 
	public static String[] pay_order(String channel, String product_name, String pay_amount, String product_info) {
		// The slots are message, code, orderId and url; all stay "" when no response arrives.
		String[] result = new String[] {"", "", "", ""};

		if (channel == "") {
			channel = Utils.channel_id;
		}


		String product_name_utf8;
		try {
			// URLEncoder turns spaces into '+' and escapes non-ASCII characters; the fallback only
			// strips spaces.
			product_name_utf8 = URLEncoder.encode(product_name, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			product_name_utf8 = product_name.replaceAll(" ", "");
		}

		String product_info_utf8;
		try {
			product_info_utf8 = URLEncoder.encode(product_info, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			product_info_utf8 = product_info.replaceAll(" ", "");
		}


		// serverId, roleId and submitTime are sent empty, and pay_amount is sent both as gold and
		// as amount.
		String order =  "?serverId=" 
									+ "&roleId=" 
									+ "&submitTime=" 
									+ "&account=" + user_name
									+ "&gameId=" + Utils.product_id
									+ "&source=" + Utils.platform_id
									+ "&channelId=" + channel
									+ "&gold=" + pay_amount
									+ "&amount=" + pay_amount
									+ "&subject=" + product_name_utf8
									+ "&gameData=" + product_info_utf8;

		String response = get(url_pay_order + order);

		if(response != ""){
			JSONObject json;
			try {
				json = new JSONObject(response);
				result[0] = json.getString("message");
				result[1] = json.getString("code");
				// orderId is read only when code is "1", and url only for the three listed
				// channels. A missing key throws JSONException, which resets all four slots.
				if(result[1].equals("1")){
					result[2] = json.getString("orderId");
					if(channel.equals("alipay_wap")	|| channel.equals("paypal") || channel.equals("shenzhoufu")){
						result[3] = json.getString("url");
					}
				}
			} catch (JSONException e) {
				textPrint(response);
				e.printStackTrace();
				result[0] = "";
				result[1] = "";
				result[2] = "";
				result[3] = "";
			}
			textPrint("Utils.pay_order().message：" + result[0]);
			textPrint("Utils.pay_order().code：" + result[1]);
			textPrint("Utils.pay_order().orderId：" + result[2]);
			textPrint("Utils.pay_order().url：" + result[3]);
			// Set whenever a response arrived, so a reply that failed to parse stores "".
			order_id = result[2];
		}
		return result;
	}

	/**
	 * 检验订单
	 * 
	 * @param order 订单号，为空时使用最近一次下单的订单号
	 * @return 是否支付成功
	 */
	 
	public static boolean 	pay_search(String order) {
		
		boolean payment_success = false;
		
		if(order == ""){
			order = order_id;
		}
		textPrint("Utils.pay_search().order_id：" + order);

		String[] result = new String[] {"", "", ""};

		if(order != ""){
			// The status URL is the base plus the order and ".do", so order "abc" requests base +
			// "abc.do".
			String response = get(url_pay_status + order + ".do");
			if(response != ""){
				JSONObject json;
				try {
					json = new JSONObject(response);
					result[0] = json.getString("message");
					result[1] = json.getString("result");
				} catch (JSONException e) {
					textPrint(response);
					e.printStackTrace();
					result[0] = "";
					result[1] = "";
				}
				textPrint("Utils.pay_search().message：" + result[0]);
				textPrint("Utils.pay_search().result：" + result[1]);
				// Only the literal result "success" counts. Any other value, a parse failure or an
				// empty response leaves the method returning false.
				if(result[1].equals("success")){
					textPrint("订单成功（" + result[1] + "）：" + result[0]);
					payment_success = true;
				}else{
					textPrint("订单出错（" + result[0] + "）：" + result[0]);
				}
			}
		}
		return payment_success;
	}
	
	public static void pay_confirm(String order_id){

	}

	/** 
	 * 执行GET请求，链接http或https
	 * 
	 * @param url
	 * @return 响应内容，状态码不是200或出错时返回空字符串
	 */
	public static String get(String url) {
		// A new client is built for every call, and the finally block shuts its connection manager
		// down whether the call succeeds or fails.
		textPrint("Utils.get("+ url + ")");
		
		String result = "";
		HttpGet request = new HttpGet(url);
		int statusCode = 0;

		BasicHttpParams httpParams = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT);
		HttpClient client = new DefaultHttpClient(httpParams);

		String data = "";
		try {
			HttpResponse response = client.execute(request);
			statusCode = response.getStatusLine().getStatusCode();
			data = EntityUtils.toString(response.getEntity(), "utf-8");

			textPrint("url：" + url);
			textPrint("code：" + statusCode);
			textPrint("info：" + data);


			// A non-200 body is logged but thrown away, so callers see "" exactly as they do after
			// a network error.
			if (statusCode != 200) {
				result = "";
			} else {
				result = data; 
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			result = "";
		} catch (IOException e) {
			e.printStackTrace();
			result = "";
		} finally {
			client.getConnectionManager().shutdown();
		}

		return result;
	}

	/** 
	 * 执行POST请求，链接http或https
	 * 
	 * @param url
	 * @param nameValuePairs
	 * @return 响应内容，状态码不是200或出错时返回空字符串
	 */
	public static String post(String url, List<NameValuePair> nameValuePairs) {
		textPrint("Utils.post:"+ url);

		// Sends the pairs as a UTF-8 form body with no timeouts set. Anything other than 200, or
		// any exception, returns "".
		HttpPost request = new HttpPost(url); 
		HttpClient httpclient = new DefaultHttpClient();
		try {
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8)); 
			HttpResponse response = httpclient.execute(request); 
			if(response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				String strResult = EntityUtils.toString(response.getEntity()); 
				textPrint(strResult+"POST");
				return strResult;
			} 
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e){
			e.printStackTrace();
		} finally {
			httpclient.getConnectionManager().shutdown();
		}
		return "";
	}
	
	public static void callBackGame(final String result_code, final String billing_index) {
		// queueEvent runs the runnable on the GL view's render thread, so payBackAction runs there
		// and not on the caller's thread.
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
			@Override
			public void run() {
				payBackAction(result_code, billing_index);
			}
		});
	}

    public static String eregi_replace(String strFrom,String strTo,String strTarget){  
        // The (?i) prefix makes the match case-insensitive. strFrom is read as a regex and strTo
        // as a replacement string, in which $ refers to groups. For example, ("abc", "x",
        // "ABC-abc") gives "x-x". With no match, the original string is returned.
        String strPattern = "(?i)"+strFrom;   
        Pattern p=Pattern.compile(strPattern);   
        Matcher m=p.matcher(strTarget);  
        if(m.find()){   
            return strTarget.replaceAll(strPattern,strTo);   
        }else{  
            return strTarget;     
        }   
    } 

	/**
	 * 生成订单号：14位时间戳后补随机数字，总长度为 len
	 * @return
	 */
	public static String getNumberOrder(int len) {		
		// The result is a 14-digit local timestamp followed by len-14 random digits, so len 18
		// gives the timestamp plus 4 digits. Any len of 14 or less still returns the full
		// 14-character timestamp.
		StringBuffer code = new StringBuffer();		

		Format format = new SimpleDateFormat("yyyyMMddHHmmss");
		String s =  format.format(new Date(System.currentTimeMillis()));	
		code.append(s);

		char[] str=new char[]{ '0','1','2','3','4','5','6','7','8','9'};		
		for ( int i = 0 ; i < len -14; i++) {			
			code.append(str[Math.abs(new Random().nextInt(10))]);		
		}		
		System.out.println("getNumberOrder:"+code);	
		return code.toString();	
	}

	/**
	 * MD5加密字符串
	 * <p>
	 * 返回32位小写字符串
	 * </p>
	 * @return String
	 */

	public static String MD5(String md5) {
		try {
			java.security.MessageDigest md = java.security.MessageDigest.getInstance("MD5");
			byte[] array = md.digest(md5.getBytes("UTF-8"));

			// Each byte becomes two lowercase hex characters, with a zero added below 0x10, so
			// byte 0x0a gives "0a" and the 16-byte digest gives 32 characters. Either caught
			// exception makes the method return null.
			StringBuilder sb = new StringBuilder(array.length * 2); 
			for (int i = 0; i < array.length; i++) { 
				if ((array[i] & 0xff) < 0x10) { 
					sb.append("0"); 
				} 
				sb.append(Integer.toHexString(0xFF & array[i])); 
			}
			return sb.toString(); 
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}
	 
	/**
	 * Logs under the tag "Dalvorio" only while isTextPrint is set; the two-argument overload below
	 * ignores isTextPrint and uses its own flag.
	 */
	public static void textPrint(String msg) {
		if (isTextPrint)
			Log.i("Dalvorio", msg);
	}

	public static void textPrint(String msg, boolean flags) {
		if (flags)
			Log.i("Dalvorio", msg);
	}
	
}
