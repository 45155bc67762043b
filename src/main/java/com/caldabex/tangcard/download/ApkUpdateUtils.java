/*
 * Hands a package URL to the system DownloadManager with a title and the APK MIME type. It returns
 * the id of the queued download, and the transfer itself runs in the system service.
 */
package com.caldabex.tangcard.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

/**
 * 下载新版本安装包
 */
public class ApkUpdateUtils {

	public static long download(Context context, String url, String title) {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
		request.setTitle(title);
		request.setMimeType("application/vnd.android.package-archive");
		DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		return dm.enqueue(request);
	}
}
