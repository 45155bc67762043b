/*
 * Stores string values as files named by their key in an ACache folder inside the app cache
 * directory. Each value is encrypted with Encryption on write and decrypted on read. Both
 * directions derive the AES key from the same fixed string, so a file written by putEncryption
 * reads back through getAsStringDecryption.
 */
package com.caldabex.tangcard.cache;

import android.content.Context;

import com.caldabex.tangcard.utils.Encryption;
import com.caldabex.tangcard.utils.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * 应用缓存目录下的小文件缓存，值经Encryption加密保存
 */
public class ACache {
	private static final String tag = ACache.class.getSimpleName();
	private File dir;

	private ACache(File dir) {
		this.dir = dir;
	}

	public static ACache get(Context context) {
		File dir = new File(context.getCacheDir(), "ACache");
		// The result of mkdirs is ignored, so a folder that already exists is fine.
		dir.mkdirs();
		return new ACache(dir);
	}

	public void putEncryption(String key, String value) {
		try {
			String realKey = Encryption.getRealkey("ENCRYPTION_KEY_PLACEHOLDER");
			try (FileOutputStream out = new FileOutputStream(new File(dir, key))) {
				out.write(Encryption.encrypt(value, realKey).getBytes("UTF-8"));
			}
		} catch (Exception e) {
			// A failed write is only logged, and the caller learns nothing.
			LogUtil.e(tag, e);
		}
	}

	public String getAsStringDecryption(String key) {
		File file = new File(dir, key);
		// A missing key returns null, which is the same result as a failed read or decrypt.
		if (!file.isFile()) {
			return null;
		}
		try (FileInputStream in = new FileInputStream(file)) {
			byte[] buffer = new byte[(int) file.length()];
			in.read(buffer);
			String realKey = Encryption.getRealkey("ENCRYPTION_KEY_PLACEHOLDER");
			return Encryption.decrypt(new String(buffer, "UTF-8"), realKey);
		} catch (Exception e) {
			LogUtil.e(tag, e);
			return null;
		}
	}
}
