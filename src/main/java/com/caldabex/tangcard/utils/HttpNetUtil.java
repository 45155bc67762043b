/*
 * Performs blocking HTTP GET and POST requests with Apache DefaultHttpClient and returns the
 * response body as a UTF-8 string. Each call builds a new client, so no cookies or connections
 * carry over between requests. Any status other than 200, and any exception, gives "" instead of
 * an error, which HttpMgr treats as an empty reply. Because the calls block, they are made from a
 * background thread such as NavWordTask's doInBackground.
 */
package com.caldabex.tangcard.utils;

import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpNetUtil {
	private static final String tag = HttpNetUtil.class.getSimpleName();
	/**
	 * 通过GET方法HTTP网络访问
	 * 
	 * @param path
	 * @param map
	 * @return
	 */
	public  String requestGet(String path, Map<String, Object> map) {
		// Starting from "" means every failure path below returns "" rather than null.
		String returnStr = "";
		try {
			Log.i(tag, "map.size = " + (map != null ? map.size() : 0));
			// Appends key=URL-encoded-value& for each entry and then drops the final "&". For
			// example, entries l=1 and op=x give path?l=1&op=x, in the map's iteration order. Keys
			// are not encoded, and a null value is sent as the text "null".
			if (map != null && map.size() > 0) {
				path += "?";
				for (Entry<String, Object> entry : map.entrySet()) {
					path += entry.getKey() + "=" + URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8") + "&";
				}
				path = path.substring(0, (path.length() - 1));// 去除最后的&
			}
			Log.i(tag, "url=" + path);

			// Connect and read timeouts are ten seconds each; a slow server causes an exception,
			// which is caught and yields "".
			HttpGet hg = new HttpGet(path);
			// 连接超时时间
			hg.getParams().setParameter("http.connection.timeout", 10 * 1000);
			// Response超时时间
			hg.getParams().setParameter("http.socket.timeout", 10 * 1000);
			// 执行http协议
			HttpResponse hr = new DefaultHttpClient().execute(hg);
			// 获得HttpEntity实例
			HttpEntity he = hr.getEntity();
			// 获取http返回代码
			int httpCode = hr.getStatusLine().getStatusCode();
			Log.i(tag, "httpCode=" + httpCode);
			// Only an exact 200 is read; other 2xx codes such as 204 also yield "".
			if (httpCode == 200) {
				// 获取返回结果
				returnStr = EntityUtils.toString(he, "UTF-8");
			} else {
				Log.i(tag, "访问不到服务器，返回httpcode=" + httpCode + "；不等于200");
			}

			Log.i(tag, "result=" + returnStr);
		} catch (Exception e) {
			Log.i(tag, "网络访问异常，获取数据失败！");
			Log.e(tag, e.getMessage());
		}
		return returnStr;
	}
	
	/**
	 * 通过POST方法HTTP网络访问
	 * 
	 * @param path
	 * @param map
	 * @return
	 */
	public  String requestPost(String path, Map<String, Object> map) {
		// Sends the map as a URL-encoded UTF-8 form body with 30-second timeouts, three times the
		// GET limit; a null or empty map sends an empty form.
		String returnStr = "";
		try {
			Log.i(tag, "url:" + path);
			Log.i(tag, "param:" + map);
			HttpPost httpPost = new HttpPost(path);
			// 连接超时时间
			httpPost.getParams().setParameter("http.connection.timeout", 30 * 1000);
			// Response超时时间
			httpPost.getParams().setParameter("http.socket.timeout", 30 * 1000);
			
			//添加参数
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			if(map!=null&&map.size()>0){
				for (Entry<String, Object> entry : map.entrySet()) {
					String key = entry.getKey();
					Object value = entry.getValue();
					// Null keys and values are sent as "", so an entry is never skipped.
					if (key == null) {
						key = "";
					}
					if (value == null) {
						value = "";
					}

					params.add(new BasicNameValuePair(key, String.valueOf(value)));
				}
			}
			
			//以表单方式发送POST请求
			httpPost.setEntity(new UrlEncodedFormEntity(params, HTTP.UTF_8));
			// 执行http协议
			HttpResponse hr = new DefaultHttpClient().execute(httpPost);
			// 获得HttpEntity实例
			HttpEntity he = hr.getEntity();
			// 获取http返回代码
			int httpCode = hr.getStatusLine().getStatusCode();
			if (httpCode == 200) {
				// 获取返回结果
				returnStr = EntityUtils.toString(he, "UTF-8");
			} else {
				Log.i(tag, "访问不到服务器，返回httpcode=" + httpCode + "；不等于200");
			}

			Log.i(tag, "result=" + returnStr);
		} catch (Exception e) {
			Log.i(tag, "网络访问异常，获取数据失败！");
			Log.e(tag, e.getMessage());
		}
		
		return returnStr;
	}
	
	/**
	 * 上传图片
	 * @return
	 */
	public  String uploadPhoto(){
		String returnStr = "";
		try {
			String path="http://192.168.28.111:8180/sunwaykids/rest/appservices/common/upload";
			HttpPost httpPost = new HttpPost(path);
			// 连接超时时间
			httpPost.getParams().setParameter("http.connection.timeout", 30 * 1000);
			// Response超时时间
			httpPost.getParams().setParameter("http.socket.timeout", 30 * 1000);
		} catch (Exception e) {
			Log.e(tag, e.getMessage());
		}
		
		return returnStr;
	}
	
}
