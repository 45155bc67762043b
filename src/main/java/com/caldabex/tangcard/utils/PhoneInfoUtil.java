/*
 * Reads device and SIM details. Each of the four telephony getters returns "" when the value is
 * null or the call throws, for example when a permission is missing. Brand, model and release come
 * straight from Build.
 */
package com.caldabex.tangcard.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/**
 * 手机信息，设备不给时为""
 */
public class PhoneInfoUtil {

	private static TelephonyManager telephony(Context context) {
		// getSystemService can return null on a device without telephony, and the
		// NullPointerException that follows ends in the callers' catch blocks.
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	private static String orEmpty(String value) {
		return value == null ? "" : value;
	}

	public static String getPhone(Context context) {
		try {
			return orEmpty(telephony(context).getLine1Number());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getOper(Context context) {
		try {
			return orEmpty(telephony(context).getNetworkOperatorName());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImei(Context context) {
		try {
			return orEmpty(telephony(context).getDeviceId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getImsi(Context context) {
		try {
			return orEmpty(telephony(context).getSubscriberId());
		} catch (Exception e) {
			return "";
		}
	}

	public static String getBrand() {
		return Build.BRAND;
	}

	public static String getModel() {
		return Build.MODEL;
	}

	public static String getSystemVersion() {
		return Build.VERSION.RELEASE;
	}
}
