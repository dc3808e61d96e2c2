package com.dalvorio.Utils;

public class Mobiemm {

	public static void destory(){
		Utils.textPrint("Utils.Mobiemm.destory()");
	}

	public static void init(){
		Utils.textPrint("Utils.Mobiemm.init()");
		Pay.pay_class_name = "Mobiemm";
	}

	public static void pause(){
		Utils.textPrint("Utils.Mobiemm.pause()");
	}

	public static void payDobilling(final String payId, final String pay_code, String pay_billing, final String pay_item_name, final String pay_item_price){
		Utils.textPrint("Utils.Mobiemm.payDobilling(" + payId + "," + pay_code + "," + pay_billing + "," + pay_item_name + "," + pay_item_price + ")");

		if(payId.equals("exit") || payId.equals("more") || payId.equals("music") || payId.equals("exitok")){
			Pay.onBackGame(Dalvorio.DALVORIO_NO_EXIST, payId);
			return;
		}
		// places the order and checks it, off the main thread
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] order = Utils.pay_order("", pay_item_name, pay_item_price, pay_code);
				if(order[1].equals("1") && Utils.pay_search(order[2])){
					Pay.pay_stat();
					Pay.onBackGame(Dalvorio.DALVORIO_SUCCESS, order[0]);
				}else{
					Pay.onBackGame(Dalvorio.DALVORIO_FAILED, order[0]);
				}
			}
		}).start();
	}

	public static void resume(){
		Utils.textPrint("Utils.Mobiemm.resume()");
	}
}
