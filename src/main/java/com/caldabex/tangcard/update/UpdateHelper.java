/*
 * Runs the version check on a new thread and posts the result to the caller's Handler. The
 * Message's what is a status from the class comment, and its obj is the result map. The status
 * starts at 3, and it changes only for an empty map (4) or a successful response, where the
 * installed versionName is added to the map.
 */
package com.caldabex.tangcard.update;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.caldabex.tangcard.entity.Keys;
import com.caldabex.tangcard.mgr.HttpMgr;

import java.util.Map;

/**
 * 版本检测：1 有新版本，2 已是最新，3 检测失败，4 网络异常
 */
public class UpdateHelper {
	private static final String tag = UpdateHelper.class.getSimpleName();

	public static void getVersionUpdate(final Handler handler, final Context context) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				Map<String, String> map = HttpMgr.getVersionUpdate();
				Message msg = handler.obtainMessage(3, map);
				try {
					if (map != null && map.isEmpty()) {
						msg.what = 4;
					} else if (map != null && "200".equals(map.get(Keys.code))
							&& "1".equals(map.get(Keys.success))) {
						String oldVersionName = context.getPackageManager()
								.getPackageInfo(context.getPackageName(), 0).versionName;
						map.put(Keys.oldVersionName, oldVersionName);
						// This is an exact string match: "1.0" against "1.0" gives 2, and any
						// other text gives 1, even a lower server version.
						msg.what = oldVersionName.equals(map.get(Keys.versionNo)) ? 2 : 1;
					}
				} catch (Exception e) {
					Log.e(tag, String.valueOf(e.getMessage()));
				}
				// The message is sent on every path, including an exception, so the handler always
				// gets one reply.
				handler.sendMessage(msg);
			}
		}).start();
	}
}
