/*
 * Sends usage records to the portal's log URL as POST parameters through HttpNetUtil. The public
 * log method sends the phone and device fields together with a type code. netWorkTotalDatas
 * gathers those fields and adds this app's traffic total as liuliang. netWorkTotalDatas works on a
 * new thread of its own, while log runs on the thread that calls it.
 */
package com.caldabex.tangcard.utils;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Process;

import com.caldabex.tangcard.entity.Type;
import com.caldabex.tangcard.entity.Urls;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计：向门户发送使用记录
 */
public class TongjiUtil {

	public static void log(String phone, String operator, String imei, String imsi,
			String terminalBrand, String terminalModel, String terminalSystem, String type) {
		// Passing null for liuliang means the record carries no traffic field.
		log(phone, operator, imei, imsi, terminalBrand, terminalModel, terminalSystem, type, null);
	}

	private static void log(String phone, String operator, String imei, String imsi,
			String terminalBrand, String terminalModel, String terminalSystem, String type,
			String liuliang) {
		Map<String, Object> param = new HashMap<String, Object>();
		param.put("phone", phone);
		param.put("operator", operator);
		param.put("imei", imei);
		param.put("imsi", imsi);
		param.put("terminalBrand", terminalBrand);
		param.put("terminalModel", terminalModel);
		param.put("terminalSystem", terminalSystem);
		param.put("type", type);
		// With no traffic figure the liuliang key is left out entirely rather than sent empty.
		if (liuliang != null) {
			param.put("liuliang", liuliang);
		}
		new HttpNetUtil().requestPost(Urls.domain + Urls.log_url, param);
	}

	/**
	 * netWorkTotalDatas:发送本应用所用流量(字节)
	 */
	public static void netWorkTotalDatas(final Context context) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				int uid = Process.myUid();
				// This is received plus sent bytes for this uid. TrafficStats returns -1
				// (UNSUPPORTED) when it cannot count, so the sum can be -2.
				long bytes = TrafficStats.getUidRxBytes(uid) + TrafficStats.getUidTxBytes(uid);
				log(PhoneInfoUtil.getPhone(context), PhoneInfoUtil.getOper(context),
						PhoneInfoUtil.getImei(context), PhoneInfoUtil.getImsi(context),
						PhoneInfoUtil.getBrand(), PhoneInfoUtil.getModel(),
						PhoneInfoUtil.getSystemVersion(), String.valueOf(Type.liuliang),
						String.valueOf(bytes));
			}
		}).start();
	}
}
