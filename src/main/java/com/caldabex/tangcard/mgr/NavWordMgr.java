/*
 * Reads the navigation text cached by HttpMgr.getNavword and extracts the title of each entry. The
 * cache is read once in the constructor, so a new instance is needed to see text downloaded later.
 */
package com.caldabex.tangcard.mgr;

import android.content.Context;
import android.util.Log;

import com.caldabex.tangcard.cache.ACache;
import com.caldabex.tangcard.entity.DatasSave;
import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 导航文字管理类
 *
 */
public class NavWordMgr {
	private static final String tag = NavWordMgr.class.getSimpleName();
	private String message;
	
	public NavWordMgr(Context context) {
		message=ACache.get(context).getAsStringDecryption(DatasSave.nav_message);
	}
	
	/**
	 * Expects message to be a JSON array of objects and returns their titles in array order, with
	 * "" for an entry that has no title. It returns null when parsing fails, so callers must check
	 * for null as well as for an empty list.
	 */
	public List<String> getNavWords() {
		List<String> list=null;
		try{
			list=new ArrayList<String>();
			JSONArray jsonArray = new JSONArray(message);
			for(int i=0;i<jsonArray.length();i++){
				JSONObject jsonObj = jsonArray.getJSONObject(i);
				String title=JsonUtil.paresJSON(jsonObj, Keys.title);
			
				list.add(title);
			}
			
		}catch(Exception e){
			list=null;
			Log.e(tag, e.getMessage());
		}
		return list;
	}
	
}
