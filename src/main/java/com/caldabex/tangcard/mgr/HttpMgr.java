/*
 * Calls the server for navigation text and for update information, turning each JSON reply into a
 * string map. Both methods go through HttpNetUtil.requestGet, which yields "" on any failure, and
 * JsonUtil.paresJSON, which yields "" for absent fields, so code values are never null. A null
 * result means an exception occurred, an empty map means the body was empty, and a map holding
 * code means a parsed reply.
 */
package com.caldabex.tangcard.mgr;

import android.content.Context;
import android.util.Log;

import com.caldabex.tangcard.cache.ACache;
import com.caldabex.tangcard.entity.Code;
import com.caldabex.tangcard.entity.DatasSave;
import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.entity.Urls;
import com.caldabex.tangcard.utils.HttpNetUtil;
import com.caldabex.tangcard.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class HttpMgr {
	private static final String tag = HttpMgr.class.getSimpleName();

	/**
	 * Sends l and op as query parameters. When code equals Code.CODE, the message field is stored
	 * through ACache.putEncryption under nav_message for NavWordMgr to parse later. Only code is
	 * put in the returned map, never the message.
	 */
	public static Map<String, String> getNavword(Context context,int l, String op) {
		Map<String, String> result = null;
		try {
			Map<String, Object> param = new HashMap<String, Object>();
			param.put(Keys.l, l);
			param.put(Keys.op, op);
			String response = new HttpNetUtil().requestGet(Urls.navword, param);
			Log.i(tag, "LoginResult=" + response);
			result = new HashMap<String, String>();
			if (response!=null&&(!"".equals(response))) {
				// A body that is not a JSON object throws here, so the caller gets null rather
				// than an empty map.
				JSONObject jsonObj = new JSONObject(response);
				String code = JsonUtil.paresJSON(jsonObj, Keys.code);
				String message = JsonUtil.paresJSON(jsonObj, Keys.message);
				result.put(Keys.code, code);
				if(code.equals(Code.CODE)){
					Log.i(tag, "getNavword---保存导航文字信息");
					ACache.get(context).putEncryption(DatasSave.nav_message, message);
				}
			}
		} catch (Exception e) {
			result = null;
			Log.e(tag, e.getMessage());
		}

		return result;
	}
	
	/**
	 * 检测更新
	 */
	public static Map<String, String> getVersionUpdate() {
		Map<String, String> result = null;
		try {
			
			// A null parameter map makes requestGet send the bare URL with no query string.
			String response = new HttpNetUtil().requestGet(Urls.up_url, null);
			result = new HashMap<String, String>();
			if (response != null && !"".equals(response)) {
				JSONObject jsonObj = new JSONObject(response);
				String code = JsonUtil.paresJSON(jsonObj, Keys.code);
				String success = JsonUtil.paresJSON(jsonObj, Keys.success);
				String message = JsonUtil.paresJSON(jsonObj, Keys.message);
				result.put(Keys.code, code);
				result.put(Keys.success, success);
				result.put(Keys.message, message);
				// The update check uses its own success test, code "200" with success "1", instead
				// of Code.CODE. Only then are versionNo and versionUrl added, so callers must
				// check that those keys are present.
				if(code.equals("200")&&success.equals("1")){
					String versionNo = JsonUtil.paresJSON(jsonObj, Keys.versionNo);
					String versionUrl = JsonUtil.paresJSON(jsonObj, Keys.versionUrl);
					result.put(Keys.versionNo, versionNo);
					result.put(Keys.versionUrl, versionUrl);
				}
			}
			
		} catch (Exception e) {
			result = null;
			Log.e(tag, e.getMessage());
		}

		return result;
	}
}
