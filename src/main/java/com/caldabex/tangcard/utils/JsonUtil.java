/*
 * Small helpers that read fields from org.json objects and turn failures into empty or null
 * results instead of exceptions.
 */
package com.caldabex.tangcard.utils;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtil {
	private static final String tag = JsonUtil.class.getSimpleName();

	/**
	 * 解析单个JSON对象
	 * 
	 * @param paraObject
	 * @param paraString
	 * @return
	 */
	public static String paresJSON(JSONObject paraObject, String paraString) {
		String returnStr = "";
		try {
			if (paraObject == null) {
				returnStr = "";
			} else {
				// opt gives null for a missing key, which becomes "". Any present value, including
				// numbers and nested objects, becomes its toString text, so 200 comes back as
				// "200" and JSON null as "null". Callers can therefore call equals on the result
				// without a null check.
				Object obj = paraObject.opt(paraString);
				if (obj == null) {
					returnStr = "";
				} else {
					returnStr = obj.toString();
				}
			}
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
		return returnStr;
	}
	
	/**
	 * 解析单个JSON数组
	 * 
	 * @param paraObject
	 * @param paraString
	 * @return
	 */
	public static ArrayList<String> paresArrayJSON(JSONObject paraObject,
			String paraString) {
		ArrayList<String> returnlist = null;
		try {
			returnlist = new ArrayList<String>();
			if (paraObject == null) {
				returnlist = null;
			} else {
				// getJSONArray throws when the key is missing or is not an array; the catch then
				// returns null. A null paraObject also yields null, while a present array yields
				// each element as its toString text, in order.
				JSONArray plain_contents = paraObject.getJSONArray(paraString);
				for (int i = 0; i < plain_contents.length(); i++) {
					returnlist.add(plain_contents.get(i).toString());
				}
				if (plain_contents == null) {
					returnlist = null;
				}
			}

		} catch (Exception e) {
			Log.e(tag, e.getMessage());
			returnlist = null;
		}

		return returnlist;
	}

}
