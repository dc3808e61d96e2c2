package com.dalvorio.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Pay {
	
	public static String payAddress = "https://api.example/api/pay.php?source=m&sdk_version=";
	private static HashMap<String, String> payCodeMap = null;
	private static DalvorioListener listener = null;
	private static boolean isJava = false;
	public static String pay_class_name = "";
	private static String pay_type = "", pay_billing = "", pay_code = "", pay_item_name = "", pay_item_price = "";
	private static Handler mHandler = new Handler(new Handler.Callback() {
  	  @Override
  	  public boolean handleMessage(Message msg) {
  	    Utils.textPrint("HHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHHH:" + msg.what);
  	    switch(msg.what){
  	    case 9999:
  	    	Utils.textPrint("MESSAGE_WHAT_TYPE.pay_billing");
  	      	Bundle data = msg.getData();
  	      	String payId = data.getString("str_id");
  	      	String pay_code = data.getString("str_code");
  	      	String pay_billing = data.getString("str_billing");
  	      	String pay_item_name = data.getString("str_name");
  	      	String pay_item_price = data.getString("str_price");
  	      	
  	      	// Dispatch to the configured payment class's static payDobilling via reflection
  	      	Class<?>[] arg = {String.class, String.class, String.class, String.class, String.class};
  	      	Method functionPayDobilling = null;
  	      	String class_name = "com.dalvorio.Utils." + pay_class_name;
  	      	try {
				functionPayDobilling = Class.forName(class_name).getMethod("payDobilling", arg);
			} catch (ClassNotFoundException e) {
				Utils.textPrint("找不到支付类：" + class_name);
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				Utils.textPrint("找不到支付函数：payDobilling");
				e.printStackTrace();
			}
  	      	
  	      	boolean status = false;
  	      	if(functionPayDobilling != null){
  	      		status = true;
  	      		try {
  	      			functionPayDobilling.invoke(null, payId, pay_code, pay_billing, pay_item_name, pay_item_price);
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (InvocationTargetException e) {
					e.printStackTrace();
				}
  	      	}
  	      	
  	      	if(status == false){
  	      		onBackGame(3, "Pay interface init failed.");
  	      		Toast.makeText(Utils.main_context, "Pay interface init failed.", Toast.LENGTH_SHORT).show();
  	      	}
  	      break;
  	    }
  	    return true;
  	  }

  	});
	
	public static void destory(){
		Mobiemm.destory();
	}
	
	public static void init(String info, boolean flg){
		Utils.textPrint("Utils.Pay.init()");
		
		// Entries are separated by '_'; each entry is "id,code,billing,name,price"
		String paycode = Utils.get_string_value("DALVORIO_PAY_CODE");
		String[] pay_array = paycode.split("_");
		payCodeMap = new HashMap<String, String>();
		for(int i = 0; i < pay_array.length; i++){
			if(pay_array[i].indexOf(",") != -1){
				String key = pay_array[i].substring(0, pay_array[i].indexOf(","));
				String value = pay_array[i].substring(pay_array[i].indexOf(",") + 1);
				payCodeMap.put(key, value);
			}
		}
		
		Pay.isJava = flg;
		Mobiemm.init();
	}
	
	public static void onBackGame(int num, String msg){
		if(isJava){
			listener.onProcessFinish(num, msg);
		}else{
			Utils.callBackGame(String.valueOf(num), msg);
		}
	}
	
	public static void pause(){
		Mobiemm.pause();
	}
	
	public static void pay(String payId, String price, DalvorioListener listener){
		Pay.listener = listener;
		payDobilling("Pay", payId, "", "", "");
	}
	
	public static void payDobilling(String pay_type, String payId, String pay_billing, String pay_item_name, String pay_item_price){
		Utils.textPrint("Utils.Pay.payDobilling(" + pay_type + "," + payId + "," + pay_billing + "," + pay_item_name + "," + pay_item_price + ")");
		
		if(payId.equals("exit") || payId.equals("more")  || payId.equals("music")  || payId.equals("exitok")){
			Message msg = mHandler.obtainMessage();
	  	      	msg.what = 9999;
	  	      	Bundle data = new Bundle();
	  	      	data.putString("str_id", payId);
	  	      	data.putString("str_code", "");
	  	      	data.putString("str_billing", "");
	  	      	data.putString("str_name", "");
	  	      	data.putString("str_price", "");
	  	      	msg.setData(data);
	  	      	mHandler.sendMessage(msg);
		}else{
			if(Utils.enablePay == false){
				onBackGame(2, "L pay failed.");
			}else{
				String code = payCodeMap.get(payId);
				if(code == null){
					onBackGame(2, "Paycode" + payId + "not exist.");
				}else{
					String[] paycode = code.split(",");
					if(paycode.length < 4){
						onBackGame(2, "Paycode" + payId + "error.");
					}else{
						Pay.pay_type = pay_class_name;
						Pay.pay_code = paycode[0];
						Pay.pay_billing = paycode[1];
						Pay.pay_item_name = paycode[2];
						Pay.pay_item_price = paycode[3];
						
						Message msg = mHandler.obtainMessage();
			  	      	msg.what = 9999;
			  	      	Bundle data = new Bundle();
			  	      	data.putString("str_id", payId);
			  	      	data.putString("str_code", paycode[0]);
			  	      	data.putString("str_billing", paycode[1]);
			  	      	data.putString("str_name", paycode[2]);
			  	      	data.putString("str_price", paycode[3]);
			  	      	msg.setData(data);
			  	      	mHandler.sendMessage(msg);
					}
				}
			}
		}
	}
	
	public static void pay_stat(){
		Utils.textPrint("Utils.zhuque_statistics.pay(" + pay_type + "," + pay_billing + "," + pay_code + "," + pay_item_name + "," + pay_item_price + ")");
		
		new Thread(new Runnable() {
			@Override
			public void run() {
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				if(Utils.isLogin == false){
					params.addAll(zhuque_statistics.device_params());
					try {
						params.add(new BasicNameValuePair("pay_type", URLEncoder.encode(Pay.pay_type, "UTF-8")));
						params.add(new BasicNameValuePair("pay_billing", URLEncoder.encode(Pay.pay_billing, "UTF-8")));
						params.add(new BasicNameValuePair("pay_code", URLEncoder.encode(Pay.pay_code, "UTF-8")));
						params.add(new BasicNameValuePair("item_name", URLEncoder.encode(Pay.pay_item_name, "UTF-8")));
						params.add(new BasicNameValuePair("item_price", URLEncoder.encode(Pay.pay_item_price, "UTF-8")));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}else{
					try {
						params.add(new BasicNameValuePair("channel_key", Utils.zhuque_channel_key));
						params.add(new BasicNameValuePair("android_id", Utils.android_id));
						params.add(new BasicNameValuePair("device_imei", Utils.device_imei));
						params.add(new BasicNameValuePair("pay_type", URLEncoder.encode(Pay.pay_type, "UTF-8")));
						params.add(new BasicNameValuePair("pay_billing", URLEncoder.encode(Pay.pay_billing, "UTF-8")));
						params.add(new BasicNameValuePair("pay_code", URLEncoder.encode(Pay.pay_code, "UTF-8")));
						params.add(new BasicNameValuePair("item_name", URLEncoder.encode(Pay.pay_item_name, "UTF-8")));
						params.add(new BasicNameValuePair("item_price", URLEncoder.encode(Pay.pay_item_price, "UTF-8")));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
				}
				
				Utils.post(payAddress + Utils.sdk_version, params);
				
				resettingPay();
			}
		}).start();
	}
	
	public static void resettingPay(){
		pay_type = "";
		pay_billing = "";
		pay_code = "";
		pay_item_name = "";
		pay_item_price = "";
	}
	
	public static void resume(){
		Mobiemm.resume();
	}
}
