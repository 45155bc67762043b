/*
 * Wraps android.util.Log. The e method logs the exception message, or the text "null" if it has
 * none, together with the stack trace.
 */
package com.caldabex.tangcard.utils;

import android.util.Log;

public class LogUtil {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, Exception e) {
		Log.e(tag, String.valueOf(e.getMessage()), e);
	}
}
