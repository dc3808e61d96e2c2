package com.dalvorio.Utils;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

public class Stat {
	private static HashMap<String, String> payCodeMap = null;

	private static Handler mHandler = new Handler(new Handler.Callback() {
  	  	@Override
  	  	public boolean handleMessage(Message msg) {
  	  		Bundle data = msg.getData();
  	  		String pay_type = data.getString("str_billing");
  	        String pay_billing = data.getString("str_code");
  	        String pay_code = data.getString("str_name");
  	        String pay_item_name = data.getString("str_price");
  	        
  	  		switch(msg.what){
  	  		case 100:
  	  			start_sdk();
  	  			break;
  	  		case 101:
  	  			open_sdk( pay_billing, pay_type, pay_code, pay_item_name );
  	  			break;
  	  		}
  	  		return false;
  	  	}
	});

	public static void destory(){
		
	}
	
	public static void init(){
		Utils.textPrint("Utils.Stat.init()");
	}
	
	private static void open_sdk(String pay_type, String pay_billing, String pay_code, String pay_item_name) {
		Utils.textPrint("Utils.Stat.open_sdk()");
		if(pay_type.equals("activate")){
			Utils.callBackGame("1", pay_type);
		}else{
			Utils.callBackGame("1", pay_type);
		}
		
	}

	public static void pause(){

	}
	
	public static void payDobilling(String pay_type, String str_active, String pay_billing, String pay_code, String pay_item_name){
		Utils.textPrint("Utils.Stat.payDobilling(" + pay_type + "," + pay_billing + "," + str_active + "," + pay_code + "," + pay_item_name + ")");
		
  	    Message msg = mHandler.obtainMessage();
  	    msg.what = 101;
  	    Bundle data = new Bundle();
  	    data.putString("str_pay", pay_type);
  	    data.putString("str_billing", pay_billing);
  	    data.putString("str_code", str_active);
  	    data.putString("str_name", pay_code);
  	    data.putString("str_price", pay_item_name);
  	    msg.setData(data);
  	    mHandler.sendMessage(msg);
	}
	
	public static void payStat(String str_type){

	}
	
	public static void resume(){
		
	}
	
	private static void start_sdk() {
		Utils.textPrint("Utils.Stat.start_sdk()");
	}
}
